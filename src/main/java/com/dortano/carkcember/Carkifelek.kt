package com.dortano.carkcember

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.navigation.Navigation

import com.dortano.carkcember.libwheel.DatabaseHelper
import com.dortano.carkcember.libwheel.LuckyWheelView
import com.dortano.carkcember.libwheel.modelWheel.LuckyItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Ref

/**
 * The wheel game: a hidden answer under its clue, the home screen's twelve-slice wheel, letter
 * panels, lives, points and the helps paid with ads or gold. The question comes from the bundled
 * database offline and from Firestore online, as NetworkConnection reports.
 */
class Carkifelek : Fragment() {

    var altin = 0.0
    var sharedPreferences: SharedPreferences? = null
    var userLanguage = ""
    lateinit var db: FirebaseFirestore
    var uuid = ""
    var data: ArrayList<LuckyItem> = ArrayList()
    // the value of the last points slice, and the points gathered on this question
    var ttpuan = "0"
    var geciciPuan = 0
    var luckBoolDeger = false
    // true when the question comes from Firestore
    var neyeGore = false

    // the answer's words, and the slot offset (from R.id.btnA) of each of their letters in order
    var kelimeArray = ArrayList<String>()
    var eklenenBtnlerinYeri = ArrayList<Int>()

    var kacinciSoruda = 0
    var uuidInternet = 1
    var uuidLocal = 1
    val kategoriInternet: String
        get() = uuidInternet.toString()
    var kullaniciKaldigiYer = ""
    var kullaniciKelimeSayisi = ""

    var soruyuAcBtnReklamDeger = true
    var soruyuAcSayacReklamDeger = true

    var sqldb: SQLiteDatabase? = null
    var cTimer: CountDownTimer? = null
    lateinit var altinKazanTimer: CountDownTimer
    lateinit var canKazanTimer: CountDownTimer
    lateinit var harfKazanTimer: CountDownTimer
    lateinit var soruyuAcKazanTimer: CountDownTimer
    lateinit var canFullTxtBtnTamamTimer: CountDownTimer
    lateinit var sessizharfBtnTamamTimer: CountDownTimer

    var altinrewardedAd: RewardedAd? = null
    var canrewardedAd: RewardedAd? = null
    var harfrewardedAd: RewardedAd? = null
    var soruyuAcrewardedAd: RewardedAd? = null

    // "Eng" or "Tr": the language part of the field, column and preference names
    private val dil: String
        get() = if (userLanguage == "eng") "Eng" else "Tr"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_carkifelek, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        db = FirebaseFirestore.getInstance()
        sharedPreferences = context?.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)
        sharedPreferences?.let {
            userLanguage = it.getString("languageDil", "eng").toString()
            altin = it.getString("altin", "50.000").toString().toDouble()
            uuid = it.getString("uuidDegeri", "0").toString()
            uuidInternet = it.getInt("carkifelekSayiNet", 1)
            uuidLocal = it.getInt("carkifelekSayiLocal$dil", 1)
            kacinciSoruda = it.getInt("kacinciSoruda$dil", 0)
        }
        kullaniciKaldigiYer = "kaldigiYer$dil"
        kullaniciKelimeSayisi = "kelimeSayisi$dil"
        requireView().findViewById<TextView>(R.id.txtInternetAltin).text = String.format("%.3f", altin)

        val databaseHelper = DatabaseHelper(context)
        databaseHelper.createDatabase()
        sqldb = databaseHelper.readableDatabase

        // Same slices as the home wheel: index 4 is the pass slice, index 10 the heart slice.
        val yazilar = listOf("100", "200", "300", "400", if (userLanguage == "eng") "PASS" else "PAS", "600",
            "700", "800", "900", "1000", if (userLanguage == "eng") "HEART" else "CAN", "3000")
        val renkler = listOf("#4A56A6", "#FF009688", "#FF5B29A1", "#FFAB12BC", "#FFBCB412", "#FF0EC58A",
            "#FF009688", "#FF5B29A1", "#FFAB12BC", "#FF5B29A1", "#FFBCB412", "#FF0EC58A")
        for (i in yazilar.indices) {
            val item = LuckyItem()
            item.topText = yazilar[i]
            item.color = Color.parseColor(renkler[i])
            if (i == 10) item.icon = R.drawable.hearticon
            data.add(item)
        }
        val luckyWheel = requireView().findViewById<LuckyWheelView>(R.id.luckyWheel)
        luckyWheel.setData(data)
        luckyWheel.setRound(6)
        luckyWheel.startClickable()
        luckyWheel.setLuckyRoundItemSelectedListener(LuckyItemSelectedListener(this))

        harfleriDiz(R.id.sessizHarflerLayout, if (userLanguage == "eng") "BCDFGHJKLMNPQRSTVWXYZ" else "BCÇDFGĞHJKLMNPRSŞTVYZ", false)
        harfleriDiz(R.id.sesliHarflerLayoutEng, "AEIOU", true)
        harfleriDiz(R.id.sesliHarflerLayoutTr, "AEIİOÖUÜ", true)
        requireView().findViewById<Button>(R.id.editTextHarfSec).setOnClickListener(LuckClickListener(this))

        altinrewardedAd = altincreateAndLoadRewardedAd()
        canrewardedAd = cancreateAndLoadRewardedAd()
        harfrewardedAd = harfcreateAndLoadRewardedAd()
        soruyuAcrewardedAd = harfAccreateAndLoadRewardedAd()
        requireView().findViewById<Button>(R.id.btnAltinKazan).setOnClickListener(AltinKazanClickListener(this, acikBayrak()))
        requireView().findViewById<Button>(R.id.cankazanBtn).setOnClickListener(CanKazanClickListener(this, acikBayrak(), acikBayrak()))
        requireView().findViewById<Button>(R.id.harfAcBtn).setOnClickListener(HarfAcClickListener(this, acikBayrak(), acikBayrak()))
        requireView().findViewById<Button>(R.id.soruyuDegistir).setOnClickListener {
            if (soruyuAcBtnReklamDeger && soruyuAcSayacReklamDeger && soruyuAcrewardedAd?.isLoaded == true) {
                // Set back by SoruyuDegistirTimer once the reward's 30 s have passed.
                soruyuAcBtnReklamDeger = false
                soruyuAcSayacReklamDeger = false
                soruyuAcrewardedAd?.show(activity, SoruyuDegistirRewardedCallback(this))
            }
        }
        requireView().findViewById<Button>(R.id.btnOnayla).setOnClickListener { onayla() }
        requireView().findViewById<Button>(R.id.geriBtn).setOnClickListener {
            Navigation.findNavController(it).navigate(CarkifelekDirections.actionCarkifelekToMainFragment())
        }

        // A question is loaded at the first report and again whenever the connection changes.
        Transformations.distinctUntilChanged(NetworkConnection(requireContext())).observe(viewLifecycleOwner) {
            neyeGore = it
            herseyiYenile()
            getQuestion()
        }
    }

    override fun onDestroyView() {
        cTimer?.cancel()
        if (::altinKazanTimer.isInitialized) altinKazanTimer.cancel()
        if (::canKazanTimer.isInitialized) canKazanTimer.cancel()
        if (::harfKazanTimer.isInitialized) harfKazanTimer.cancel()
        if (::soruyuAcKazanTimer.isInitialized) soruyuAcKazanTimer.cancel()
        if (::canFullTxtBtnTamamTimer.isInitialized) canFullTxtBtnTamamTimer.cancel()
        if (::sessizharfBtnTamamTimer.isInitialized) sessizharfBtnTamamTimer.cancel()
        super.onDestroyView()
    }

    private fun acikBayrak(): Ref.BooleanRef {
        val bayrak = Ref.BooleanRef()
        bayrak.element = true
        return bayrak
    }

    /**
     * Fills a letter panel with one button a letter, seven to a row.
     */
    private fun harfleriDiz(layoutId: Int, harfler: String, sesli: Boolean) {
        val layout = requireView().findViewById<LinearLayout>(layoutId)
        for (satir in harfler.chunked(7)) {
            val satirLayout = LinearLayout(context)
            for (harf in satir) {
                val btn = Button(context)
                btn.text = harf.toString()
                btn.minWidth = 0
                btn.minimumWidth = 0
                btn.setOnClickListener { harfSec(harf, sesli) }
                satirLayout.addView(btn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            layout.addView(satirLayout)
        }
    }

    private fun harfKutusu(sira: Int): TextView =
        requireView().findViewById(R.id.btnA + eklenenBtnlerinYeri[sira])

    private fun gizli(sira: Int): Boolean = harfKutusu(sira).text.toString() == getString(R.string.boslukcarkifelek)

    /**
     * Opens every hidden slot holding the letter. A consonant earns the slice's points for each,
     * a vowel costs 500; a letter not in the answer costs a life, and the last life restarts the
     * question.
     */
    private fun harfSec(harf: Char, sesli: Boolean) {
        val harfler = kelimeArray.joinToString("")
        var adet = 0
        for (k in eklenenBtnlerinYeri.indices) {
            if (harfler[k] == harf && gizli(k)) {
                harfKutusu(k).text = harf.toString()
                adet++
            }
        }
        if (sesli) geciciPuan -= 500 else geciciPuan += ttpuan.toInt() * adet
        puanGoster()
        tumLayoutSifirla()
        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()
        if (adet == 0) {
            val txtCan = requireView().findViewById<TextView>(R.id.txtCan)
            val can = txtCan.text.toString().toInt() - 1
            txtCan.text = can.toString()
            if (can == 0) {
                herseyiYenile()
                getQuestion()
                return
            }
        }
        tahminKlavyesiKontrol()
    }

    @SuppressLint("SetTextI18n")
    private fun puanGoster() {
        requireView().findViewById<TextView>(R.id.puantxt).text =
            if (userLanguage == "eng") "$geciciPuan Score" else "$geciciPuan Puan"
    }

    /**
     * Once every letter is open the panels close and the guess keyboard with its confirm button
     * shows.
     */
    private fun tahminKlavyesiKontrol() {
        if (acikHarfVarmi()) {
            tumLayoutSifirla()
            btnOnaylaKontrol()
            requireView().findViewById<LinearLayout>(R.id.keyboradKlavyeTahminEt).visibility = View.VISIBLE
        }
    }

    /**
     * True once no slot of the answer shows the hidden-letter placeholder.
     */
    fun acikHarfVarmi(): Boolean =
        eklenenBtnlerinYeri.indices.none { gizli(it) }

    fun tumLayoutSifirla() {
        for (id in listOf(R.id.sessizHarflerLayout, R.id.sesliHarflerLayoutEng, R.id.sesliHarflerLayoutTr,
                R.id.keyboradKlavyeTahminEt, R.id.editTextHarfSec)) {
            requireView().findViewById<View>(id).visibility = View.GONE
        }
    }

    /**
     * The confirm button works only when every letter is open; the wheel then stops.
     */
    fun btnOnaylaKontrol() {
        val hepsiAcik = acikHarfVarmi()
        requireView().findViewById<Button>(R.id.btnOnayla).isEnabled = hepsiAcik
        if (hepsiAcik) requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).stopClickable()
    }

    /**
     * Opens the first hidden letter, for the gold that HarfAcClickListener takes.
     */
    fun harfAcFun() {
        val harfler = kelimeArray.joinToString("")
        for (k in eklenenBtnlerinYeri.indices) {
            if (gizli(k)) {
                harfKutusu(k).text = harfler[k].toString()
                break
            }
        }
        tahminKlavyesiKontrol()
    }

    /**
     * Clears the board for a new question: slots hidden, panels closed, 5 lives, no points.
     */
    @SuppressLint("SetTextI18n")
    fun herseyiYenile() {
        for (yer in 0 until SLOT_SAYISI) {
            requireView().findViewById<TextView>(R.id.btnA + yer).visibility = View.INVISIBLE
        }
        eklenenBtnlerinYeri = ArrayList()
        kelimeArray = ArrayList()
        tumLayoutSifirla()
        geciciPuan = 0
        ttpuan = "0"
        puanGoster()
        requireView().findViewById<TextView>(R.id.txtCan).text = "5"
        requireView().findViewById<TextView>(R.id.txtBaslik).text = ""
        requireView().findViewById<LuckyWheelView>(R.id.luckyWheel).startClickable()
    }

    /**
     * Loads the question: row uuidLocal of the bundled table offline, starting again at 1 past the
     * last row; online, the user's place in category kategoriInternet, starting again at 0 past
     * its word count.
     */
    fun getQuestion() {
        if (neyeGore) {
            db.collection("kategori").document(kategoriInternet).get().addOnSuccessListener { kategori ->
                val kelimeSayisi = kategori.get(kullaniciKelimeSayisi).toString().toIntOrNull() ?: return@addOnSuccessListener
                val kullaniciKategori = db.collection("users").document(uuid).collection("kategori")
                kullaniciKategori.get().addOnSuccessListener { yerler ->
                    val kayitli = yerler.documents.associateBy { it.id }
                    // Every category gets its place at "0", so changing the question online finds
                    // the next category's place too.
                    val kategoriSayisi = sharedPreferences?.getInt("kategoriSayisi", 0) ?: 0
                    for (n in 1..maxOf(kategoriSayisi, uuidInternet)) {
                        if (kayitli[n.toString()] == null) {
                            kullaniciKategori.document(n.toString())
                                .set(hashMapOf("kaldigiYerEng" to "0", "kaldigiYerTr" to "0", "acik" to false))
                        }
                    }
                    var kaldigiYer = kayitli[kategoriInternet]?.get(kullaniciKaldigiYer)?.toString()?.toInt() ?: 0
                    if (kaldigiYer >= kelimeSayisi) {
                        kaldigiYer = 0
                        kullaniciKategori.document(kategoriInternet).update(kullaniciKaldigiYer, "0")
                    }
                    soruGoster(kategori.get("ad$dil").toString(), (kategori.get("kelimeler$dil") as List<*>)[kaldigiYer].toString())
                }.addOnFailureListener(GetFireIkiFailureListener)
            }.addOnFailureListener(GetFireIkiFailureListener)
        } else {
            val cursor = sqldb!!.rawQuery("select * from carkifelek where id = ?", arrayOf(uuidLocal.toString()))
            if (!cursor.moveToFirst() && uuidLocal > 1) {
                cursor.close()
                uuidLocal = 1
                sharedPreferences?.edit()?.putInt("carkifelekSayiLocal$dil", uuidLocal)?.apply()
                getQuestion()
                return
            }
            soruGoster(cursor.getString(cursor.getColumnIndexOrThrow("soru$dil")),
                cursor.getString(cursor.getColumnIndexOrThrow("cevap$dil")))
            cursor.close()
        }
    }

    /**
     * Shows the clue and one hidden slot a letter, twelve to a row; a word that does not fit on
     * the row starts the next one.
     */
    private fun soruGoster(soru: String, cevap: String) {
        if (view == null) return
        requireView().findViewById<TextView>(R.id.txtSoru).text = soru
        kelimeArray = ArrayList(cevap.split(" ").filter { it.isNotEmpty() })
        eklenenBtnlerinYeri = ArrayList()
        var satir = 0
        var sutun = 0
        for (kelime in kelimeArray) {
            if (sutun > 0 && sutun + kelime.length > SATIR_UZUNLUGU) {
                satir++
                sutun = 0
            }
            for (harf in kelime) eklenenBtnlerinYeri.add(satir * SATIR_UZUNLUGU + sutun++)
            sutun++
        }
        for (k in eklenenBtnlerinYeri.indices) {
            harfKutusu(k).text = getString(R.string.boslukcarkifelek)
            harfKutusu(k).visibility = View.VISIBLE
        }
        btnOnaylaKontrol()
    }

    /**
     * Confirm: the next question, offline the next row, online the next place through
     * SoruyuDegistirDocumentListener.
     */
    private fun onayla() {
        kacinciSoruda++
        sharedPreferences?.edit()?.putInt("kacinciSoruda$dil", kacinciSoruda)?.apply()
        if (neyeGore) {
            db.collection("kategori").document(kategoriInternet).get()
                .addOnSuccessListener(SoruyuDegistirDocumentListener(this))
                .addOnFailureListener(GetFireIkiFailureListener)
        } else {
            uuidLocal++
            sharedPreferences?.edit()?.putInt("carkifelekSayiLocal$dil", uuidLocal)?.apply()
            herseyiYenile()
            getQuestion()
        }
    }

    fun isInteger(deger: String): Boolean = deger.toIntOrNull() != null

    /**
     * Pulses the text; the button stays disabled until the animation ends.
     */
    fun txtAnimatoryandenemeIki(txt: TextView, btn: View) {
        btn.isEnabled = false
        val animator = ObjectAnimator.ofPropertyValuesHolder(txt,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f))
        animator.duration = 500
        animator.addListener(DisableViewDuringAnimationListener(btn))
        animator.start()
    }

    fun altincreateAndLoadRewardedAd(): RewardedAd = reklamYukle(AltinRewardedAdLoadCallback())
    fun cancreateAndLoadRewardedAd(): RewardedAd = reklamYukle(CanRewardedAdLoadCallback())
    fun harfcreateAndLoadRewardedAd(): RewardedAd = reklamYukle(HarfRewardedAdLoadCallback())
    fun harfAccreateAndLoadRewardedAd(): RewardedAd = reklamYukle(HarfARewardedAdLoadCallback())

    private fun reklamYukle(callback: RewardedAdLoadCallback): RewardedAd {
        val rewardedAd = RewardedAd(requireContext(), REKLAM_BIRIMI)
        rewardedAd.loadAd(AdRequest.Builder().build(), callback)
        return rewardedAd
    }

    companion object {
        private const val SATIR_UZUNLUGU = 12
        private const val SLOT_SAYISI = 48
        private const val REKLAM_BIRIMI = "carkifelek-rewarded"
    }
}
