/*
 * Handles a click on btnAltinKazan by showing carkifelek.altinrewardedAd, but only when that ad
 * reports loaded and the shared btnAltinKazanReklamDeger flag is true; otherwise the click does
 * nothing. Earning the reward adds 5 altin, saves it and dims the button. A 30-second
 * CountDownTimer in carkifelek.altinKazanTimer then restores the button and the flag. Closing the
 * ad loads a replacement.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import kotlin.jvm.internal.Ref

internal class AltinKazanClickListener(
    private val carkifelek: Carkifelek,
    val btnAltinKazanReklamDeger: Ref.BooleanRef,
) : View.OnClickListener {
    val outer: Carkifelek get() = carkifelek
    override fun onClick(v: View?) {
        // Button is clicked.
        if (carkifelek.altinrewardedAd?.isLoaded == true) {

            if (btnAltinKazanReklamDeger.element) {
                carkifelek.altinrewardedAd?.show(carkifelek.activity, object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() {
                        // Ad opened.
                    }

                    // Replaces the shown ad with a newly loaded one, so a later click's isLoaded
                    // check refers to the new ad.
                    override fun onRewardedAdClosed() {
                        // Ad closed.
                        carkifelek.altinrewardedAd = carkifelek.altincreateAndLoadRewardedAd()
                    }

                    override fun onRewardedAdFailedToShow(adError: AdError) {
                        // Ad failed to display.
                    }

                    override fun onUserEarnedReward(reward: RewardItem) {
                        var txtInternetAltin:String
                        carkifelek.altin = carkifelek.altin + 5
                        txtInternetAltin = carkifelek.altin.toString()
                        val preferences = carkifelek.sharedPreferences
                        // The balance is written as a string under "altin" and read straight back.
                        // apply() updates the in-memory preferences at once, so the default
                        // "50.000" applies only when no entry exists. Example: 50.0 becomes 55.0,
                        // is stored as "55.0" and is shown as 55.000, using the default locale's
                        // decimal separator.
                        if (preferences != null) {
                            carkifelek.sharedPreferences?.edit()?.putString("altin", txtInternetAltin)?.apply()
                            txtInternetAltin= preferences.getString("altin", "50.000").toString()
                            carkifelek.altin = txtInternetAltin.toDouble()

                            carkifelek.requireView().findViewById<TextView>(R.id.txtInternetAltin).text =
                            String.format("%.3f", carkifelek.altin)

                            carkifelek.requireView().findViewById<TextView>(R.id.btnAltinKazan).alpha = 0.4f
                            // Cleared here, after the reward, so clicks during the cooldown are
                            // ignored until onFinish sets it back.
                            btnAltinKazanReklamDeger.element = false

                            //30sn sayaç başlangıç

                            var sayac = 0
                            carkifelek.altinKazanTimer = object : CountDownTimer(30000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    sayac++
                                }

                                override fun onFinish() {
                                    carkifelek.requireView().findViewById<TextView>(R.id.btnAltinKazan).alpha = 1f
                                    btnAltinKazanReklamDeger.element = true
                                }
                            }
                            //30sn sayaç sonu
                            carkifelek.altinKazanTimer.start()
                        }

                    }


                })
            }

        }
    }
}
