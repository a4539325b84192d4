/*
 * A bound, mutable property reference to altinKazanTimer on one Carkifelek. get and set read and
 * write that property on the receiver, and name, getOwner and getSignature describe it to Kotlin
 * reflection.
 */
package com.dortano.carkcember

internal class AltinKazanTimerRef(receiver: Carkifelek) : kotlin.jvm.internal.MutablePropertyReference0(receiver) {
    public override fun get(): kotlin.Any? {
        return (this.receiver as Carkifelek).altinKazanTimer
    }

    /**
     * A null value fails the non-null cast and throws, so the timer cannot be cleared through this
     * reference.
     */
    public override fun set(value: kotlin.Any?) {
        (this.receiver as Carkifelek).altinKazanTimer = value as android.os.CountDownTimer
    }

    public override val name: kotlin.String
        get() = "altinKazanTimer"

    public override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Carkifelek::class.java)
    }

    public override fun getSignature(): kotlin.String {
        return "getAltinKazanTimer()Landroid/os/CountDownTimer;"
    }
}
