/*
 * Exposes the cTimer property of one bound Carkifelek as a mutable Kotlin property reference. Both
 * get and set cast the receiver to Carkifelek and read or write cTimer directly.
 */
package com.dortano.carkcember

import android.os.CountDownTimer
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CTimerPropertyReference(carkifelek: Carkifelek) : MutablePropertyReference0(carkifelek) {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(Carkifelek::class.java)
    }

    override val name: String
        get() = "cTimer"

    /**
     * JVM getter signature of cTimer, which returns a CountDownTimer.
     */
    override fun getSignature(): String {
        return "getCTimer()Landroid/os/CountDownTimer;"
    }

    override fun get(): Any? {
        return (receiver as Carkifelek).cTimer
    }

    override fun set(p0: Any?) {
        (receiver as Carkifelek).cTimer = p0 as CountDownTimer?
    }
}
