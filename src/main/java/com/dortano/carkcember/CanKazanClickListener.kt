/*
 * Handles a click that adds one to the number shown in txtCan, by one of three paths. If the count
 * reads 5 or 0, a message is shown and a 3-second timer clears it. Otherwise, if
 * btnSayacReklamDeger is true, the click either shows a loaded rewarded ad (when
 * btnCanKazanReklamDeger is true) or spends 5.0 of outer.altin. Both Ref.BooleanRef flags are
 * shared with the creator of this listener. The ad callbacks, the 30-second cooldown and the altin
 * path flip these flags, which decides the path the next click takes. Counts are read from and
 * written back to TextViews.
 */
package com.dortano.carkcember

import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import kotlin.jvm.internal.Ref

class CanKazanClickListener(private val outer: Carkifelek, private val btnSayacReklamDeger: Ref.BooleanRef, private val btnCanKazanReklamDeger: Ref.BooleanRef): View.OnClickListener {
    override fun onClick(v: View?) {
        println("777.satır can kazan")
        // The count is parsed from the text in txtCan, so non-numeric text makes toInt throw
        // NumberFormatException; both 5 and 0 lead to the message branch and add nothing.
        if (outer.requireView().findViewById<TextView>(R.id.txtCan).text.toString()
                .toInt() == 5 || outer.requireView().findViewById<TextView>(R.id.txtCan).text.toString()
                .toInt() == 0
        ) {
            // Only userLanguage "eng" gets the English message; any other value gets the Turkish
            // one.
            if (outer.userLanguage == "eng") {
                outer.requireView().findViewById<TextView>(R.id.txtBaslik).text = "FULL"
            } else {
                outer.requireView().findViewById<TextView>(R.id.txtBaslik).text =
                    "Tüm canlarınız dolu."
            }
            // Replaces any earlier reference in canFullTxtBtnTamamTimer; the timer acts once after
            // 3000 ms and ignores its ticks.
            outer.canFullTxtBtnTamamTimer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    println("862.satır onFinish")
                    // The title is cleared only if it still holds one of the two messages, so text
                    // set elsewhere during the 3 s is kept.
                    if (outer.requireView().findViewById<TextView>(R.id.txtBaslik).text == "FULL" || outer.requireView()
                            .findViewById<TextView>(R.id.txtBaslik).text == "Tüm canlarınız dolu."
                    ) {
                        outer.requireView().findViewById<TextView>(R.id.txtBaslik).text = ""
                    }
                }
            }.start()
        } else {
            println("777.satır can kazan 2")
            // With btnSayacReklamDeger false, neither the ad path nor the altin path runs, so the
            // click does nothing.
            if (btnSayacReklamDeger.element) {
                if (btnCanKazanReklamDeger.element) {
                    // If canrewardedAd is null or not loaded, the click ends with no visible
                    // change and both flags keep their values.
                    outer.canrewardedAd?.let { rwrAd ->
                        println("869.satır")
                        if (rwrAd.isLoaded) {
                            println("871.satır")
                            // Cleared before showing, so later clicks take the altin path until an
                            // ad callback or the cooldown sets it true again.
                            btnCanKazanReklamDeger.element = false
                            val adCallback = object : RewardedAdCallback() {
                                // Records whether onUserEarnedReward started the cooldown;
                                // onRewardedAdClosed reads it.
                                var sayacBasladi = false

                                override fun onRewardedAdOpened() {
                                    // Ad opened.
                                    println("Ad opened")
                                }

                                override fun onRewardedAdClosed() {
                                    // Ad closed.
                                    println("Ad closed")
                                    // A new ad object replaces the one just shown on every close,
                                    // whether or not a reward was earned.
                                    outer.canrewardedAd = outer.cancreateAndLoadRewardedAd()
                                    // Without a reward no cooldown restores the flag, so it is
                                    // restored here.
                                    if (!sayacBasladi) btnCanKazanReklamDeger.element = true
                                }

                                override fun onUserEarnedReward(reward: RewardItem) {
                                    // User earned reward.
                                    println("onUserEarnedReward")
                                    // Adds one to the displayed count, e.g. 3 becomes 4; here the
                                    // value is kept only in the TextView.
                                    val canArtir = outer.requireView().findViewById<TextView>(R.id.txtCan).text.toString()
                                        .toInt() + 1
                                    outer.requireView().findViewById<TextView>(R.id.txtCan).text =
                                        canArtir.toString()
                                    // The dimmed button and the visible canAcReklamYok stay until
                                    // the cooldown's onFinish undoes them.
                                    outer.requireView().findViewById<TextView>(R.id.cankazanBtn).alpha =
                                        0.4f
                                    outer.requireView().findViewById<TextView>(R.id.canAcReklamYok).visibility =
                                        View.VISIBLE
                                    val pm = outer.activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
                                    // On Lollipop or newer with power saving off,
                                    // txtAnimatoryandenemeIki gets the two views; otherwise
                                    // cankazanBtn is just set enabled, with no animation.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !pm.isPowerSaveMode) {
                                        outer.txtAnimatoryandenemeIki(
                                            outer.requireView().findViewById<TextView>(R.id.txtCan),
                                            outer.requireView().findViewById<TextView>(R.id.cankazanBtn)
                                        )
                                    } else {
                                        outer.requireView().findViewById<TextView>(R.id.cankazanBtn).isEnabled =
                                            true
                                    }
                                    // Counts ticks for logging only; it has no effect on when the
                                    // timer finishes.
                                    var sayac = 0
                                    // 30000 ms in 1000 ms steps gives about 30 ticks before
                                    // onFinish; the timer replaces any earlier one in
                                    // outer.canKazanTimer.
                                    outer.canKazanTimer = object : CountDownTimer(30000, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {
                                            sayac++
                                            println("ontick can: $sayac")
                                            println("ontick millisUntilFinished can: $millisUntilFinished")
                                        }

                                        override fun onFinish() {
                                            println("608.satır çalıştı")
                                            // When outer.context is null, nothing is restored, and
                                            // both flags keep their current values.
                                            if (outer.context != null) {
                                                btnCanKazanReklamDeger.element = true
                                                outer.requireView().findViewById<TextView>(R.id.cankazanBtn).alpha =
                                                    1f
                                                outer.requireView().findViewById<TextView>(R.id.canAcReklamYok).visibility =
                                                    View.GONE
                                                // Also resets btnSayacReklamDeger, which the altin
                                                // path sets false.
                                                btnSayacReklamDeger.element = true
                                            }
                                        }
                                    }
                                    // Set before the timer starts, so a later onRewardedAdClosed
                                    // leaves btnCanKazanReklamDeger false for onFinish to restore.
                                    sayacBasladi = true
                                    outer.canKazanTimer.start()
                                }

                                override fun onRewardedAdFailedToShow(adError: AdError) {
                                    // Ad failed to display
                                    println("error 925: $adError")
                                    // A failed show restores the flag at once, so the next click
                                    // tries the ad path again.
                                    btnCanKazanReklamDeger.element = true
                                }
                            }
                            rwrAd.show(outer.activity, adCallback)
                        }
                    }
                } else {
                    // This path needs at least 5.0 altin; with less, the click does nothing.
                    if (outer.altin >= 5.0) {
                        // With btnSayacReklamDeger false, later clicks do nothing until something
                        // sets it true, such as the cooldown's onFinish; the ad flag is set true
                        // for that next round.
                        btnCanKazanReklamDeger.element = true
                        btnSayacReklamDeger.element = false
                        outer.requireView().findViewById<TextView>(R.id.canAcReklamYok).visibility =
                            View.GONE
                        // Subtracts the cost, e.g. 12.5 becomes 7.5; the new balance is kept as a
                        // string for saving.
                        outer.altin = outer.altin - 5.0
                        var deger = outer.altin.toString()
                        val canArtir = outer.requireView().findViewById<TextView>(R.id.txtCan).text.toString()
                            .toInt() + 1
                        outer.requireView().findViewById<TextView>(R.id.txtCan).text =
                            canArtir.toString()
                        val pm = outer.activity?.getSystemService(Context.POWER_SERVICE) as PowerManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !pm.isPowerSaveMode) {
                            outer.txtAnimatoryandenemeIki(
                                outer.requireView().findViewById<TextView>(R.id.txtCan),
                                outer.requireView().findViewById<TextView>(R.id.cankazanBtn)
                            )
                        } else {
                            outer.requireView().findViewById<TextView>(R.id.cankazanBtn).isEnabled =
                                true
                        }
                        // The balance is saved and shown only when sharedPreferences is non-null;
                        // otherwise altin has changed but txtInternetAltin keeps its old text.
                        outer.sharedPreferences?.let { sP ->
                            outer.sharedPreferences?.edit()?.putString("altin", deger)?.apply()
                            // apply updates the in-memory preferences at once, so this read
                            // returns the string just written even before the disk write ends;
                            // "50.000" is used only if the key is missing.
                            deger = sP.getString("altin","50.000").toString()
                            outer.altin = deger.toDouble()
                            // String.format uses the default locale, so the three decimals may be
                            // shown with a comma separator.
                            outer.requireView().findViewById<TextView>(R.id.txtInternetAltin).text =
                                String.format("%.3f", outer.altin)
                        }
                    }
                }
            }
        }
    }
}
