/*
 * Handles a click that needs geciciPuan of at least 500. With enough points it shows
 * sesliHarflerLayoutEng or sesliHarflerLayoutTr, chosen by userLanguage, writes the score into
 * puantxt and hides sessizHarflerLayout. Below 500 it puts a "500 points needed" heading in
 * txtBaslik and starts a 3-second timer in sessizharfBtnTamamTimer that later restores or clears
 * the heading.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

internal class LuckClickListener(
    private val carkifelek: Carkifelek
):View.OnClickListener {
    override fun onClick(v: View?) {

        // Exactly 500 passes; userLanguage "eng" picks English text, and any other value picks
        // Turkish.
        if (carkifelek.geciciPuan >= 500) {
            println("1171.satır")
            if (carkifelek.userLanguage == "eng") {
                carkifelek.requireView().findViewById<LinearLayout>(R.id.sesliHarflerLayoutEng).visibility =
                    View.VISIBLE
                carkifelek.requireView().findViewById<TextView>(R.id.puantxt).text = "${carkifelek.geciciPuan} Score"

            } else {
                carkifelek.requireView().findViewById<TextView>(R.id.puantxt).text = "${carkifelek.geciciPuan} Puan"
                carkifelek.requireView().findViewById<LinearLayout>(R.id.sesliHarflerLayoutTr).visibility =
                    View.VISIBLE


            }
            carkifelek.requireView().findViewById<LinearLayout>(R.id.sessizHarflerLayout).visibility = View.GONE

        } else {
            // luckBoolDeger stays true until the timer finishes, so repeated low-score clicks
            // during those 3 s neither rewrite the heading nor start another timer.
            if (!carkifelek.luckBoolDeger) {
                if (carkifelek.userLanguage == "eng") {
                    carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text = "500 points needed"
                } else {
                    carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text = "500 puan gerekli"
                }
                carkifelek.luckBoolDeger = true

                carkifelek.sessizharfBtnTamamTimer = object : CountDownTimer(3000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        carkifelek.luckBoolDeger = false
                        // If isInteger accepts ttpuan and its value is above zero, for example
                        // "120", the heading shows it. At zero or below, the heading is blanked
                        // only if it still holds the warning. When isInteger rejects ttpuan, the
                        // heading is left unchanged.
                        if (carkifelek.isInteger(carkifelek.ttpuan)) {
                            if (carkifelek.ttpuan.toInt() > 0) {

                                carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text =
                                    carkifelek.ttpuan
                            } else {

                                if (carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text == "500 points needed" ||
                                    carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text == "500 puan gerekli"
                                ) {
                                    carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text =
                                        ""
                                }

                            }
                        }


                    }
                }
                carkifelek.sessizharfBtnTamamTimer.start()


            }
        }
    }
}
