/*
 * Handles the letter-reveal button through two shared flags: harfAcSayacReklamDeger gates every
 * click, and harfAcBtnReklamDeger picks between a rewarded-ad path and a path that spends 5 altin
 * and calls carkifelek.harfAcFun. On the ad path, earning the reward fills the first blank letter
 * button with its letter from kelimeArray. It then starts a 30-second CountDownTimer in
 * carkifelek.harfKazanTimer, whose onFinish sets both flags back to true. Closing the ad loads a
 * new one into harfrewardedAd, and the altin balance is saved under the "altin" preference after
 * spending.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import kotlin.jvm.internal.Ref

internal class HarfAcClickListener(
    private val carkifelek: Carkifelek,
    private val harfAcSayacReklamDeger:Ref.BooleanRef,
    private val harfAcBtnReklamDeger:Ref.BooleanRef,

): View.OnClickListener {
    override fun onClick(v: View?) {
        println("1041.satır ")
        println("1041.satır harfAcSayacReklamDeger: ${harfAcSayacReklamDeger.element}")
        println("1041.satır harfAcBtnReklamDeger: ${harfAcBtnReklamDeger.element}")
        // When harfAcSayacReklamDeger is false, every click does nothing until the ad cooldown
        // timer sets it back to true.
        if (harfAcSayacReklamDeger.element) {
            // True selects the ad path, false the altin path. Example: after an ad reveals a
            // letter, harfAcBtnReklamDeger stays false through the 30 s cooldown. A click in that
            // window lands in the else branch, spends 5 altin and then blocks further clicks until
            // that cooldown's onFinish.
            if (harfAcBtnReklamDeger.element) {

                // If no ad is loaded, the click does nothing and no flag changes.
                if(carkifelek.harfrewardedAd?.isLoaded == true) {

                    // Cleared before showing so a second click cannot start another ad; restored
                    // by the cooldown timer's onFinish, or at once when no cooldown starts.
                    harfAcBtnReklamDeger.element = false
                    carkifelek.harfrewardedAd?.show(carkifelek.activity, object : RewardedAdCallback() {
                        // Set only when the cooldown timer starts, so onRewardedAdClosed knows
                        // whether the timer or the callback itself must restore
                        // harfAcBtnReklamDeger.
                        var sayacBasladi = false

                        override fun onRewardedAdOpened() {
                            // Ad opened.
                        }

                        override fun onRewardedAdClosed() {
                            // Ad closed.
                            carkifelek.harfrewardedAd = carkifelek.harfcreateAndLoadRewardedAd()
                            if (!sayacBasladi) harfAcBtnReklamDeger.element = true
                        }

                        override fun onRewardedAdFailedToShow(adError: AdError) {
                            // Ad failed to display.
                            harfAcBtnReklamDeger.element = true
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {
                            // Reveals a letter only while acikHarfVarmi() returns false; otherwise
                            // the reward changes nothing.
                            if(!carkifelek.acikHarfVarmi()) {

                                // position of the letter button across all words
                                var btnSirasi = 0
                                // Walks every word and each of its characters in order, with
                                // btnSirasi counting letter buttons across all words. Example:
                                // with words of lengths 3 and 4, the second word's first character
                                // uses eklenenBtnlerinYeri[3].
                                for (a in carkifelek.kelimeArray.indices) {
                                    println(carkifelek.kelimeArray[a])

                                    // Each button's view id is computed as R.id.btnA plus the
                                    // offset stored in eklenenBtnlerinYeri at the current
                                    // position.
                                    for (b in carkifelek.kelimeArray[a].indices) {
                                        //btn harfini aldık
                                        val txte =
                                            carkifelek.view?.findViewById<TextView>(carkifelek.eklenenBtnlerinYeri[btnSirasi] + R.id.btnA)
                                        btnSirasi++
                                        println("gelen harf: ${txte?.text.toString()[0]}")

                                        // A button counts as blank when its text equals the
                                        // boslukcarkifelek string and its first character is not a
                                        // letter; only the first such button is filled.
                                        if (txte?.text.toString()==carkifelek.getString(R.string.boslukcarkifelek) && !Character.isLetter(txte?.text.toString()[0])) {



                                            val kelimem: String = carkifelek.kelimeArray[a]
                                            println("kelimem $kelimem")
                                            txte?.text = kelimem[b].toString()
                                            println("txte?.text 440.satır:${txte?.text}")
                                            //içine harfi koyduk



                                            if (carkifelek.acikHarfVarmi()) {
                                                // When acikHarfVarmi() turns true after this letter,
                                                // the layouts are reset, btnOnaylaKontrol runs and
                                                // keyboradKlavyeTahminEt is shown.
                                                carkifelek.tumLayoutSifirla()
                                                carkifelek.btnOnaylaKontrol()
                                                val keyboradKlavyeTahminEt:LinearLayout= carkifelek.requireView().findViewById<LinearLayout>(R.id.keyboradKlavyeTahminEt)
                                                keyboradKlavyeTahminEt.visibility = View.VISIBLE
                                            }

                                            // Dims the button and shows harfAcReklamYok for the
                                            // cooldown; onFinish undoes both.
                                            carkifelek.requireView().findViewById<TextView>(R.id.harfAcBtn).alpha =
                                                0.4f
                                            carkifelek.requireView().findViewById<TextView>(R.id.harfAcReklamYok).visibility =
                                                View.VISIBLE

                                            var sayac = 0
                                            // Runs 30 s in 1 s ticks that only log. Its onFinish
                                            // is the only place in this class that sets
                                            // harfAcSayacReklamDeger true, reopening clicks after
                                            // the altin path.
                                            carkifelek.harfKazanTimer = object : CountDownTimer(30000, 1000) {
                                                override fun onTick(millisUntilFinished: Long) {
                                                    sayac++
                                                    println("ontick harf: $sayac")
                                                    println("ontick millisUntilFinished harf: $millisUntilFinished")

                                                }

                                                override fun onFinish() {
                                                    carkifelek.requireView().findViewById<TextView>(R.id.harfAcBtn).alpha =
                                                        1f
                                                    carkifelek.requireView().findViewById<TextView>(R.id.harfAcReklamYok).visibility =
                                                        View.GONE
                                                    harfAcBtnReklamDeger.element = true
                                                    harfAcSayacReklamDeger.element = true
                                                }
                                            }
                                            // Marked before the timer starts, so the close
                                            // callback leaves the flag to the timer; the return
                                            // that follows stops the scan after one letter.
                                            sayacBasladi = true
                                            carkifelek.harfKazanTimer.start()
                                            //aradığını bulunca döngüden çıkıyor
                                            return
                                        }
                                    }

                                }
                            }

                        }
                    })
                }

            }
            else {
                harfAcBtnReklamDeger.element = true
                // Blocks every later click until an ad cooldown timer sets harfAcSayacReklamDeger
                // back to true.
                harfAcSayacReklamDeger.element = false
                carkifelek.requireView().findViewById<TextView>(R.id.harfAcReklamYok).visibility = View.GONE
                var txtInternetAltin:String

                // Deducts 5 altin before harfAcFun runs. The new balance then goes through the
                // same write-then-read round trip as the ad reward and is shown with three
                // decimals.
                carkifelek.altin = carkifelek.altin - 5
                txtInternetAltin = carkifelek.altin.toString()
                carkifelek.harfAcFun()

                val preferences = carkifelek.sharedPreferences
                if (preferences != null) {
                    carkifelek.sharedPreferences?.edit()?.putString("altin", txtInternetAltin)?.apply()  // burada veriyi kaydediyoruz.
                    txtInternetAltin= preferences.getString("altin", "50.000").toString()
                    carkifelek.altin = txtInternetAltin.toDouble()

                    carkifelek.requireView().findViewById<TextView>(R.id.txtInternetAltin).text =
                    String.format("%.3f", carkifelek.altin)  //burada sharedPreferences tan gelen veriyi TextView yazıyoruz.
                }
            }
        }
    }
}
