/*
 * Turns any broadcast it receives, including boot completion, into a localized reward notification
 * that opens MainActivity when tapped. The language comes from the shared "languageDil"
 * preference. After posting, the receiver resets the "kazan" flag in the same preferences file.
 */
package com.dortano.carkcember

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class AlarmReceiver : BroadcastReceiver() {


    /**
     * A null context or intent makes the broadcast a no-op. Boot and every other action take the
     * same path, so the branch differs only in its log output.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null && intent != null) {
            when (intent.action) {
                Intent.ACTION_BOOT_COMPLETED -> {
                    notiFun(context)
                    println("21.satır")
                }
                else -> {
                    notiFun(context)
                    println("24.satır")
                }
            }
        }
    }


    private fun notiFun(context: Context) {

        val sharedPref: SharedPreferences? = context.getSharedPreferences(
            "com.example.carkcember",
            Context.MODE_PRIVATE
        )
        // A missing key yields "eng". Any other stored value, such as "tr", selects the Turkish
        // strings below.
        val userLanguage = sharedPref?.getString("languageDil", "eng").toString()


        var notiTitle = ""
        var notiContent = ""

        if(userLanguage == "eng")
        {
            notiTitle= "LET'S PRACTICE"
            notiContent = "Your 10 gold gift is ready."
        }else
        {
            notiTitle= "Alıştırma Zamanı"
            notiContent = "10 altın hediyen hazır."
        }



        val intentNoti = Intent(context, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, intentNoti, 0)

        // Posted on the channel CreateNatif creates; on Android 8+ an unknown channel drops it.
        val notificationBuilder =
            NotificationCompat.Builder(context, "carkChannel")
                .setSmallIcon(R.drawable.goldsimg)
                .setContentTitle(notiTitle)
                .setContentText(notiContent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        with(NotificationManagerCompat.from(context)) {
            // The fixed id 200 means a later alarm replaces the shown notification instead of
            // adding a second one.
            notify(200, notificationBuilder.build())
        }

        // This runs after notify, so the flag is set to false each time a notification is posted.
        sharedPref?.edit()?.putBoolean("kazan", false)?.apply()

    }

}
