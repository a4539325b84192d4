/*
 * A countdown that counts its ticks in a passed-in Ref.IntRef. When it finishes, it makes
 * soruyuDegistir fully opaque, hides pasReklamYok, and sets soruyuAcBtnReklamDeger and
 * soruyuAcSayacReklamDeger to true on outer.outer.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import kotlin.jvm.internal.Ref

class SoruyuDegistirTimer(
        private val outer: SoruyuDegistirRewardedCallback,
        private val refTick: Ref.IntRef,
        millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        outer.outer.soruyuAcBtnReklamDeger = true
        outer.outer.view!!.findViewById<TextView>(R.id.soruyuDegistir).alpha = 1f
        outer.outer.view!!.findViewById<TextView>(R.id.pasReklamYok).visibility = View.GONE
        outer.outer.soruyuAcSayacReklamDeger = true
    }
    override fun onTick(p0: Long) {
        // IntRef is a mutable box, so any caller holding the same refTick sees this count grow by
        // one per tick.
        refTick.element++
        println("ontick can: ${refTick.element}")
        println("ontick millisUntilFinished can: $p0")
    }
}
