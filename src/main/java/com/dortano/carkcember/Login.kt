/*
 * Shows a sign-up screen whose texts follow the stored "languageDil" preference, and on tap writes
 * a new user record to Firestore under a freshly generated UUID. On success it saves that UUID and
 * the username into the same shared preferences file that MainActivity reads, then opens
 * MainActivity and closes itself. On failure it shows a localized error. MainActivity keeps
 * sending the user here for as long as "uuidDegeri" is missing.
 */
package com.dortano.carkcember

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.android.synthetic.main.activity_login.*
import java.util.UUID

class Login : AppCompatActivity() {
    var sharedPreferences : SharedPreferences? = null
    lateinit var db : FirebaseFirestore
    var uuid = ""

    var userLanguage = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        db = FirebaseFirestore.getInstance()
        sharedPreferences = applicationContext?.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)

        sharedPreferences?.let {
            // A missing key falls back to "eng", and any other stored value picks the Turkish
            // texts, so unknown language codes show Turkish.
            userLanguage = it.getString("languageDil" ,"eng").toString()

            if (userLanguage == "eng"){
                userNameEdt.hint = "USERNAME"
                userNameSigUp.text = "SIGN UP"
            }else if (userLanguage != "eng"){
                userNameEdt.hint = "KULLANICI ADI"
                userNameSigUp.text = "KAYIT OL"
            }
        }

        userNameSigUp.setOnClickListener {

            // Only a completely empty field is rejected, and the tap then does nothing visible.
            if (userNameEdt.text.toString().length > 0){
                textViewHata.visibility = View.GONE
                progressBar.visibility = View.VISIBLE


                // Hiding the input and button stops a second tap from starting another write while
                // this one is pending.
                userNameEdt.visibility = View.GONE
                userNameSigUp.visibility = View.GONE

                sharedPreferences?.let {
                    // The counters are stored as the strings "0", not numbers, and dateSign is
                    // filled in by the Firestore server when the write lands.
                    val userInfo = hashMapOf(
                            "names" to userNameEdt.text.toString(),
                            "puan" to "0"  ,
                            "kacinciSoruda" to "0" ,
                            "kacinciTekrar" to "0",
                            "dateSign" to FieldValue.serverTimestamp()

                    )
                    // A new UUID is made on every attempt; the record becomes an auto-ID document
                    // inside users/<uuid>/usersInfo.
                    uuid = UUID.randomUUID().toString()

                    db.collection("users").document(uuid).collection("usersInfo").add(userInfo)
                            .addOnSuccessListener {
                                println("uuid degeri : $uuid")
                                // Storing uuidDegeri is what stops MainActivity from redirecting
                                // back to this screen on later launches.
                                sharedPreferences?.edit()?.putString("uuidDegeri", uuid)?.apply()
                                progressBar.visibility = View.GONE
                                println("kayıt başarıyla gerçekleşti")

                                //Yeni Kişinin kullanıcı adını kaydet
                                sharedPreferences?.edit()?.putString("kadi", userNameEdt.text.toString())?.apply()


                                val intent = Intent(applicationContext, MainActivity::class.java)
                                startActivity(intent)
                                // Finishing removes Login from the back stack, so Back from
                                // MainActivity does not return here.
                                finish()
                            }
                            .addOnFailureListener {
                                println("hata: $it")
                                textViewHata.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                                // The error text follows the same language rule as the labels
                                // above.
                                if (userLanguage == "eng"){
                                    textViewHata.text = "ERROR"
                                }else if (userLanguage != "eng"){
                                    textViewHata.text = "HATA"
                                }
                            }

                }
            }
        }
    }
}
