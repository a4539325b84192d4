/*
 * A bound, mutable property reference to sessizharfBtnTamamTimer on one Carkifelek. get and set
 * read and write that property on the receiver, and name, getOwner and getSignature describe it to
 * Kotlin reflection.
 */
package com.dortano.carkcember

internal class SessizharfBtnTamamTimerRef(receiver: Carkifelek) : kotlin.jvm.internal.MutablePropertyReference0(receiver) {
    public override fun get(): kotlin.Any? {
        return (this.receiver as Carkifelek).sessizharfBtnTamamTimer
    }

    /**
     * A null value fails the cast to CountDownTimer and throws, so this reference cannot clear the
     * timer.
     */
    public override fun set(value: kotlin.Any?) {
        (this.receiver as Carkifelek).sessizharfBtnTamamTimer = value as android.os.CountDownTimer
    }

    public override val name: kotlin.String
        get() = "sessizharfBtnTamamTimer"

    public override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Carkifelek::class.java)
    }

    public override fun getSignature(): kotlin.String {
        return "getSessizharfBtnTamamTimer()Landroid/os/CountDownTimer;"
    }
}
