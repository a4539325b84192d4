/*
 * A CountDownTimer whose onTick does nothing. On finish, it blanks txtBaslik only if the heading
 * still shows "FULL" or "Tüm canlarınız dolu.", so any heading that other code set in the meantime
 * stays.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Clears the "lives full" heading when the timer finishes. index is not read here.
 */
class LuckBaslikTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val carkifelek: Carkifelek,
    private val index: Int
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text == "FULL" ||
            carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text == "Tüm canlarınız dolu."
        ) {
            carkifelek.requireView().findViewById<TextView>(R.id.txtBaslik).text =
                ""
        }
    }
}
