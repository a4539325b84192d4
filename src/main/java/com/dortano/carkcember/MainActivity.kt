/*
 * Acts as the launch router and shares its preference file with Login. On every creation it grants
 * a one-time bonus to the "altin" balance. It then sends the user to Language until "baslangıc" is
 * set, and after that to Login until a UUID has been stored.
 */
package com.dortano.carkcember

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    private var sharedPreferences : SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        sharedPreferences = applicationContext?.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)
        CreateNatif().notificationIlk(applicationContext)
        sharedPreferences?.let {
            // "kazan" makes the bonus run once per preference file. For example, the default
            // "10.000" parses as 10.0, so the first launch stores "20.0".
            val kazan = it.getBoolean("kazan", false)

            if (!kazan){
                val para = it.getString("altin", "10.000").toString().toDouble()

                val artanPara = para+10
                val kaydedilecek = artanPara.toString()

                sharedPreferences?.edit()?.putString("altin", kaydedilecek)?.apply()
                it.edit()?.putBoolean("kazan", true)?.apply()

            }
            val baslangic = it.getBoolean("baslangıc", false)

            // If both checks pass, no redirect happens and this activity stays on screen.
            if (!baslangic){
                val intent = Intent(applicationContext, Language::class.java)
                startActivity(intent)
                finish()
            }else{
                val uuidDegeri = it.getString("uuidDegeri", "0deger").toString()
                // "0deger" is the sentinel for a missing UUID, which Login replaces once its
                // Firestore write succeeds.
                if (uuidDegeri == "0deger"){
                    val intent = Intent(applicationContext, Login::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }

    }
}
