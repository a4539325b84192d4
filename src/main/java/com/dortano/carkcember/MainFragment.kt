/*
 * Shows the home screen. onViewCreated reads the stored coins, user name, language and category
 * counters from the "com.example.carkcember" preferences, labels the buttons from the
 * systemLanguage table of the bundled database, and wires the play and settings controls to
 * navigation actions. It then builds a twelve-slice wheel and starts a Firestore read. The
 * language read early in onViewCreated sets canKazanTxt and pasTxt, and luckOlaylari later puts
 * those on two slices, so that order matters. The Firestore callback runs later, compares the
 * remote category count with the cached one and writes the remote value back into the same
 * preferences.
 */
package com.dortano.carkcember

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

import com.dortano.carkcember.libwheel.DatabaseHelper
import com.dortano.carkcember.libwheel.LuckyWheelView
import com.dortano.carkcember.libwheel.modelWheel.LuckyItem
import com.google.firebase.firestore.FirebaseFirestore

import java.util.UUID

class MainFragment : Fragment() {

    lateinit var action: NavDirections
    private var audioManager: AudioManager? = null
    private var sharedPreferences: SharedPreferences? = null
    private lateinit var databaseHelper: DatabaseHelper
    private lateinit var sqldb: SQLiteDatabase
    /**
     * Language code read from preferences. Only "eng" selects the English labels and column; any
     * other value selects the "tr" column and the Turkish labels.
     */
    private var userLanguageX : String=""
    private var degeruuid = ""
    /**
     * Loaded from the "kategoriYer" preference with a default of 0; the shown code only logs it.
     */
    private var kaldigiYer = 0
    /**
     * Cached category count from preferences. The Firestore callback replaces it when the remote
     * count differs.
     */
    private var kategoriSayisi = 0
    var mDefaultColor = 0
    /**
     * Slices handed to the wheel. luckOlaylari fills this list, passes it to setData and then
     * points the field at a new empty list.
     */
    private var data:ArrayList<LuckyItem> = ArrayList()
    /**
     * Slice labels set from the language before luckOlaylari runs. They stay empty if the
     * preferences could not be opened.
     */
    private var canKazanTxt:String = ""
    private var pasTxt:String = ""
    private lateinit var db : FirebaseFirestore


    /**
     * Count parsed from the last Firestore document read. It stays 0 when the collection is empty.
     */
    private var fireKategoriSayisi = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    @SuppressLint("SetTextI18n", "Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager


        sharedPreferences = context?.getSharedPreferences(
            "com.example.carkcember",
            Context.MODE_PRIVATE
        )
        if(sharedPreferences != null){
            // Coins text shown at the top. "50.000" is shown when nothing has been stored under
            // "altin".
            val getAltinMain = sharedPreferences?.getString("altin", "50.000").toString()
            val textViewAltinMain: TextView = requireView().findViewById(R.id.textViewAltin)
            textViewAltinMain.text = getAltinMain

            val getKadi = sharedPreferences?.getString("kadi", "Error").toString()
            // The "Error" default marks a missing user name; in that case the layout's own text
            // stays.
            if (getKadi != "Error")
            {
                val kadiTxtMain: TextView = requireView().findViewById(R.id.kadiTxtMain)
                kadiTxtMain.text=getKadi
            }

            userLanguageX = sharedPreferences?.getString("languageDil","eng").toString()


            if(userLanguageX == "eng"){
                canKazanTxt = "HEART"
                pasTxt = "PASS"
            }else{
                canKazanTxt = "CAN"
                pasTxt = "PAS"
            }
            //İlk açıklışda ya da sıfırlandığıiçin uuid hesabı oluşturucak.
            degeruuid = sharedPreferences?.getString("uuidDegeri","0").toString()
            // A stored "0", or no entry at all, means no id exists yet, so a random UUID is
            // generated and saved with apply(). The degeruuid field itself keeps the value that
            // was read.
            if (degeruuid == "0")
            {
                val uuidOlustur = UUID.randomUUID().toString()
                println("uuid degeri : $uuidOlustur")
                if (sharedPreferences!= null) {
                    sharedPreferences?.edit()?.putString(
                        "uuidDegeri",
                        uuidOlustur
                    )
                        ?.apply()
                }

            }

            //çeviriler

            var cursor: Cursor? = null
            try {
                // The helper is created and createDatabase is run before the database is opened
                // for reading. Any exception here or in the loop below is only printed, and the
                // finally block still closes the cursor and the helper.
                databaseHelper = DatabaseHelper(context)
                databaseHelper.createDatabase()
                sqldb = databaseHelper.readableDatabase
                val queryR = "Select * from systemLanguage"
                cursor = sqldb.rawQuery(queryR, null)
                // This index picks the translation column used for every row in the loop below.
                val languageColumnIndex:Int
                if (userLanguageX == "eng"){
                    languageColumnIndex = cursor.getColumnIndex("eng")

                    println("çalıştı be 140")
                    val carkifelekBtnPlayTxt: TextView = requireView().findViewById(R.id.carkifelekBtnPlayTxt)
                    carkifelekBtnPlayTxt.text = "PLAY"

                }else{
                    languageColumnIndex = cursor.getColumnIndex("tr")
                    println("çalıştı be 145")
                    val carkifelekBtnPlayTxt: TextView = requireView().findViewById(R.id.carkifelekBtnPlayTxt)
                    carkifelekBtnPlayTxt.text = "OYNA"

                }

                // Rows are matched by the integer in column 0. The text of row 3 is only logged,
                // the text of row 4 becomes the settings button label, and all other rows are read
                // and skipped.
                while (cursor.moveToNext()) {
                    val ids = cursor.getInt(0)
                    println("idsiiiiii 150: $ids")
                    if(ids == 3)
                    {
                        println("152.satıır" + cursor.getString(languageColumnIndex))
                    }else if (ids == 4){
                        val carkifelekBtnAyarlarTxt: TextView = requireView().findViewById(R.id.carkifelekBtnAyarlarTxt)
                        carkifelekBtnAyarlarTxt.text = cursor.getString(languageColumnIndex)

                    }

                }
            } catch (e: Exception) {
                println("exception: $e")
            } finally {
                cursor?.close()
                databaseHelper.close()
            }
            // The !! is reached only inside the non-null branch. Both counters default to 0 when
            // they were never stored.
            kaldigiYer = sharedPreferences?.getInt("kategoriYer", 0)!!
            println("onCreate kaldigiYer: $kaldigiYer")
            kategoriSayisi = sharedPreferences?.getInt("kategoriSayisi", 0)!!
            println("onCreate kategoriSayisi: $kategoriSayisi")

        }

        //çarkıfelek butonu

        requireView().findViewById<LinearLayout>(R.id.carkifelekBtnOyna).setOnClickListener() {
            val buttonSlient: LinearLayout = requireView().findViewById<LinearLayout>(R.id.carkifelekBtnOyna)
            buttonSlient.setEnabled(false)
            if (audioManager != null) {
                audioManager?.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f)
            }
            action = MainFragmentDirections.actionMainFragmentToCarkifelek()
            Navigation.findNavController(it).navigate(action)
            val buttonSlientTrue:LinearLayout = requireView().findViewById<LinearLayout>(R.id.carkifelekBtnOyna)
            buttonSlientTrue.setEnabled(true)
        }
        // carkifelekBtn
        requireView().findViewById<Button>(R.id.carkifelekBtn).setOnClickListener() {
            val carkifelekBtnSlient: Button = requireView().findViewById<Button>(R.id.carkifelekBtn)
            carkifelekBtnSlient.setEnabled(false)
            action = MainFragmentDirections.actionMainFragmentToCarkifelek()
            Navigation.findNavController(it).navigate(action)
            val carkifelekBtnSlientTrue:Button = requireView().findViewById<Button>(R.id.carkifelekBtn)
            carkifelekBtnSlientTrue.setEnabled(true)
        }
        // Settings tile: follows the same disable, click, navigate and enable steps as the play
        // tile, using the settings action.
        requireView().findViewById<LinearLayout>(R.id.carkifelekBtnAyarlar).setOnClickListener() {
            val buttonSlientAyarBtn: LinearLayout = requireView().findViewById<LinearLayout>(R.id.carkifelekBtnAyarlar)
            buttonSlientAyarBtn.setEnabled(false)
            if (audioManager != null) {
                audioManager?.playSoundEffect(AudioManager.FX_KEY_CLICK, 1f)
            }
            action = MainFragmentDirections.actionMainFragmentToAyarlar()
            Navigation.findNavController(it).navigate(action)
            val buttonSlientTrueAyarBtn:LinearLayout = requireView().findViewById<LinearLayout>(R.id.carkifelekBtnAyarlar)
            buttonSlientTrueAyarBtn.setEnabled(true)

        }
        // This settings button navigates without a sound and without disabling itself.
        requireView().findViewById<Button>(R.id.ayarlarBtn).setOnClickListener() {
            action = MainFragmentDirections.actionMainFragmentToAyarlar()
            Navigation.findNavController(it).navigate(action)
        }
        // luckOlaylari runs after the preferences block, so pasTxt and canKazanTxt are already
        // set. The Firestore read starts last and completes asynchronously.
        luckOlaylari()
        firestoreAyarlarKategoriDuzenleme()
    }
    /**
     * Builds twelve slices in display order, index 0 to 11: values 100 to 400, the pass slice at
     * index 4, values 600 to 1000 at indexes 5 to 9, the heart slice with an icon at index 10, and
     * 3000 at index 11. It hands them to the wheel, passes 6 to setRound, enables clicks and
     * registers a listener that only logs.
     */
    private fun luckOlaylari(){

        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).setOnClickListener {

        }

        val item = LuckyItem()
        item.topText = "100"
        item.color = Color.parseColor("#4A56A6")
        data.add(item)
        //2nd
        val item2 = LuckyItem()
        item2.topText = "200"
        item2.color = Color.parseColor("#FF009688")
        data.add(item2)
        //3rd
        val item3 = LuckyItem()
        item3.topText = "300"
        item3.color = Color.parseColor("#FF5B29A1")
        data.add(item3)

        //4
        val item4 = LuckyItem()
        item4.topText = "400"
        item4.color = Color.parseColor("#FFAB12BC")
        data.add(item4)

        //5
        val item5 = LuckyItem()
        item5.topText = pasTxt
        item5.color = Color.parseColor("#FFBCB412")
        data.add(item5)
        //6
        val item6 = LuckyItem()
        item6.topText = "600"
        item6.color = Color.parseColor("#FF0EC58A")
        data.add(item6)
        //7
        val item7 = LuckyItem()
        item7.topText = "700"
        item7.color = Color.parseColor("#FF009688")
        data.add(item7)
        //8
        val item8 = LuckyItem()
        item8.topText = "800"
        item8.color = Color.parseColor("#FF5B29A1")
        data.add(item8)
        //9
        val item9 = LuckyItem()
        item9.topText = "900"
        item9.color = Color.parseColor("#FFAB12BC")
        data.add(item9)

        //10
        val item10 = LuckyItem()
        item10.topText = "1000"
        item10.color = Color.parseColor("#FF5B29A1")
        data.add(item10)
        //11
        val item11 = LuckyItem()
        item11.topText = canKazanTxt
        item11.icon = R.drawable.hearticon
        item11.color = Color.parseColor("#FFBCB412")
        data.add(item11)

        //12 last
        val item12 = LuckyItem()
        item12.topText = "3000"
        item12.color = Color.parseColor("#FF0EC58A")
        data.add(item12)

        //*********config******************//
        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).setData(data)
        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).setRound(6);
        // After setData, the field points at a fresh empty list. The listener below therefore
        // reports a size of 0, and a later run of luckOlaylari starts from no slices.
        data = ArrayList()
        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()

        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).setLuckyRoundItemSelectedListener(object : LuckyWheelView.LuckyRoundItemSelectedListener {
            // Only logs the received index and the size of the now empty field.
            override fun LuckyRoundItemSelected(index: Int) {
                println("data size:" + data.size)
                println("index:" + index)
            }


        })

    }
    /**
     * Reads every document of the Firestore "ayarlar" collection once. The success listener runs
     * after onViewCreated has returned.
     */
    private fun firestoreAyarlarKategoriDuzenleme(){
        db = FirebaseFirestore.getInstance()
        db.collection("ayarlar").get().addOnSuccessListener {

                println("get")
                val value = it.documents
                if(value.isNotEmpty())
                {
                    // Each document overwrites fireKategoriSayisi, so with several documents the
                    // last one wins. The field must hold a string of digits, because the cast to
                    // String and toInt throw otherwise.
                    for(snapshot in value) {
                        val data = snapshot.get("kategoriSayisi") as String
                        fireKategoriSayisi = data.toInt()
                        println("firekategorisayisi: $fireKategoriSayisi")
                    }
                }
                println("documents.isNullOrEmpty")
            println("onCreate fireKategoriSayisi 131: $fireKategoriSayisi")
            println("onCreate kategoriSayisi 132: $kategoriSayisi")
            println("60.satır")
            // Example: a cached 5 and a remote 7 differ, so 7 is written and read back. When the
            // collection is empty the remote count stays 0, and a cached 5 is overwritten with 0.
            if (kategoriSayisi!=fireKategoriSayisi)
            {
                val preferences = sharedPreferences
                if (preferences != null) {
                    // apply() updates the in-memory preferences at once, so the getInt right after
                    // it already returns the new value while the disk write finishes in the
                    // background.
                    preferences.edit()?.putInt("kategoriSayisi", fireKategoriSayisi)?.apply()
                    kategoriSayisi = preferences.getInt("kategoriSayisi",0)
                    println("onCreate fireKategoriSayisi 137.satır: $fireKategoriSayisi")
                    println("onCreate kategoriSayisi 138.satır: $kategoriSayisi")
                    println("59.satır")
                }
            }



        }
    }
    private fun aciklikControl(){

    }
}
