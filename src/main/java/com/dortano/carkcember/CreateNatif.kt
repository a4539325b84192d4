/*
 * Schedules a one-shot reminder broadcast and sets up the notification channel it will use.
 * notificationIlk stores a flag in the shared preferences file, reads the saved language, creates
 * the channel, then asks AlarmManager to wake the device and send an intent to AlarmReceiver
 * later. The language field is only set inside notificationIlk, so createNotificationChannel picks
 * English text only when it runs after that read and the stored value is "eng".
 */
package com.dortano.carkcember

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

class CreateNatif {
    private var sharedPreferences: SharedPreferences? = null
    private var userLanguage=""

    fun notificationIlk(context: Context){
        sharedPreferences=context.getSharedPreferences("com.example.carkcember", Context.MODE_PRIVATE)

        sharedPreferences?.edit()?.putBoolean("notifDeger",true)?.apply()

        // Defaults to "eng" when no language was saved; if the preferences are null, toString
        // yields the text "null", which falls to the Turkish branch.
        userLanguage= sharedPreferences?.getString("languageDil","eng").toString()

        createNotificationChannel(context)
        val intentAlarm= Intent(context, AlarmReceiver::class.java)
        val pendingIntent= PendingIntent.getBroadcast(context,0,intentAlarm,0)
        val alarmManager=context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 1200000 ms is 20 minutes from now; a repeat call with the same request code and intent
        // replaces the earlier pending alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1200000,
            pendingIntent)

    }

    fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var name=""
            var descriptionText=""
            println("user Language 45: $userLanguage")
            // Any value other than exactly "eng" gets the Turkish name and description.
            if (userLanguage=="eng") {
                name = "Spin Wheel"
                descriptionText = "LET'S PRACTICE"
            }else{
                 name = "Çarkıfelek"
                 descriptionText = "HADİ ALIŞTIRMA YAPALIM."
            }
            val importance = NotificationManager.IMPORTANCE_HIGH
            // The channel id is fixed, so creating it again later only updates the name and
            // description.
            val channel = NotificationChannel("carkChannel", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager? =
                context.getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }
}
