/*
 * First-run language picker. Each of its two buttons writes a started flag and a language code,
 * "eng" or "tr", to the same preferences file CreateNatif reads. It then opens Login and finishes
 * itself, so Back does not return here.
 */
package com.dortano.carkcember

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class Language : AppCompatActivity() {
    private var sharedPreferences: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        sharedPreferences=applicationContext?.getSharedPreferences("com.example.carkcember",
            Context.MODE_PRIVATE)

        findViewById<Button>(R.id.englishBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // apply writes to disk later but updates the in-memory preferences at once, so
                // Login can read both values right away.
                sharedPreferences?.edit()?.putBoolean("baslangıc",true)?.apply()
                sharedPreferences?.edit()?.putString("languageDil","eng")?.apply()
                val intent= Intent(this@Language,Login::class.java)
                startActivity(intent)
                finish()
            }
        })
        findViewById<Button>(R.id.turkceBtn).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                sharedPreferences?.edit()?.putBoolean("baslangıc",true)?.apply()
                sharedPreferences?.edit()?.putString("languageDil","tr")?.apply()
                val intent= Intent(this@Language,Login::class.java)
                startActivity(intent)
                finish()
            }
        })
    }
}
