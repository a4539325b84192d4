/*
 * Settings screen where the user picks English or Turkish, with the choice kept in shared
 * preferences. On view creation it reads the saved language, labels the screen from the
 * systemLanguage table using that language's column, and preselects the spinner. The spinner
 * listener updates userLanguage. The save button writes that value back, shows a toast in the
 * chosen language and navigates to the main fragment.
 */
package com.dortano.carkcember

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.dortano.carkcember.libwheel.DatabaseHelper

class Ayarlar : Fragment() {

    private lateinit var databaseHelper: DatabaseHelper
    private var sharedPreferences: SharedPreferences? = null
    private lateinit var sqldb : SQLiteDatabase

    /**
     * Starts as the stored language and is then overwritten by spinner selections. The save button
     * persists whatever it holds at click time.
     */
    private var userLanguage = ""
    private var userLanguageX = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_ayarlar, container, false)
    }

    @SuppressLint("Recycle")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPreferences = context?.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)
        if(sharedPreferences != null)
        {
            userLanguage = sharedPreferences?.getString("languageDil", "eng").toString()
            userLanguageX = sharedPreferences?.getString("languageDil", "eng").toString()

            var cursor: Cursor? = null
            try {
                databaseHelper = DatabaseHelper(context)
                databaseHelper.createDatabase()
                sqldb = databaseHelper.readableDatabase
                cursor = sqldb.rawQuery("Select * from systemLanguage", null)
                val languageColumnIndex : Int
                // The stored language code doubles as the column name: "eng" reads column eng, and
                // anything else reads column tr. For example, a stored "tr" shows the Turkish
                // labels.
                if(userLanguage == "eng")
                {
                    println("çalıştı be 140")
                    languageColumnIndex = cursor.getColumnIndex("eng")

                }else
                {
                    println("çalıştı be 145")
                    languageColumnIndex = cursor.getColumnIndex("tr")
                }


                // Row 5 holds the label text, row 6 the save button text
                while (cursor.moveToNext()) {

                    println("idsiiiiii 150: "+cursor.getInt(0))
                    // Column 0 is read as the row id; rows other than 5 and 6 are ignored.
                    if(cursor.getInt(0) == 5)
                    {
                        println("152.satııır" + cursor.getString(languageColumnIndex))
                        requireView().findViewById<TextView>(R.id.txtDilSec).text = cursor.getString(languageColumnIndex)
                    }else if (cursor.getInt(0) == 6)
                    {
                        requireView().findViewById<Button>(R.id.btnSaveSettings).text = cursor.getString(languageColumnIndex)
                    }

                }
            } catch (e: Exception) {
                // A failed query or lookup is only logged, so any label not yet set keeps its
                // layout text.
                println("exception: " + e)
            } finally {
                cursor?.close()
                databaseHelper.close()
            }
        }

        // Position 0 is English and 1 is Turkish, matching onItemSelected below. If preferences
        // were unavailable, userLanguage is still empty here and position 1 is chosen.
        if(userLanguage == "eng")
        {
            requireView().findViewById<Spinner>(R.id.spinnerLanguageSelect).setSelection(0)
        }else
        {
            requireView().findViewById<Spinner>(R.id.spinnerLanguageSelect).setSelection(1)
        }


        requireView().findViewById<Button>(R.id.btnSaveSettings).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Saves the spinner-driven value rather than the one loaded at start, and the
                // toast below uses that same value.
                sharedPreferences?.edit()?.putString("languageDil", userLanguage)?.apply()

                if(userLanguage == "eng")
                {
                    Toast.makeText(context, "Language Updated.", Toast.LENGTH_SHORT).show()
                }else
                {
                    Toast.makeText(context, "Dil Güncellendi", Toast.LENGTH_SHORT).show()
                }

                val action = AyarlarDirections.actionAyarlarToMainFragment()
                // The clicked button is passed in as the view, so it is present during a click.
                // The action comes from AyarlarDirections.
                Navigation.findNavController(view!!).navigate(action)


            }

        })

            val spinner = requireView().findViewById<Spinner>(R.id.spinnerLanguageSelect)
            spinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Any position other than 0 maps to "tr", so only these two codes are ever
                    // saved from this screen.
                    if (position == 0) {
                        userLanguage= "eng"
                    }else{
                        userLanguage= "tr"

                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }



}
