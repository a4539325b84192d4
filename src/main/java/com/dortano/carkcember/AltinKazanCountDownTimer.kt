/*
 * Counts ticks into a counter shared by reference and, once the countdown ends, updates shared
 * state reached through outer.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class AltinKazanCountDownTimer(private val sayac: Ref.IntRef, millis: Long, interval: Long, private val outer: AltinKazanLambda,
                                        private val deger: Ref.ObjectRef<*>) : CountDownTimer(millis, interval) {
    override fun onTick(millisUntilFinished: Long) {
        sayac.element++
        println("ontick altin: ${sayac.element}")
        println("ontick millisUntilFinished altin: $millisUntilFinished")
    }

    override fun onFinish() {
        // When the countdown ends, the shared flag becomes true and btnAltinKazan is drawn at full
        // opacity again.
        outer.outer.btnAltinKazanReklamDeger.element = true
        outer.outer.outer.requireView().findViewById<TextView>(R.id.btnAltinKazan).alpha = 1.0f
    }
}
