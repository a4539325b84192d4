/*
 * A bound, mutable property reference to sqldb on one Carkifelek. get and set read and write that
 * property on the receiver, and name, getOwner and getSignature describe it to Kotlin reflection.
 */
package com.dortano.carkcember

internal class SqldbRef(receiver: Carkifelek) : kotlin.jvm.internal.MutablePropertyReference0(receiver) {
    public override fun get(): kotlin.Any? {
        return (this.receiver as Carkifelek).sqldb
    }

    /**
     * The cast allows null, so sqldb can be cleared through this reference.
     */
    public override fun set(value: kotlin.Any?) {
        (this.receiver as Carkifelek).sqldb = value as android.database.sqlite.SQLiteDatabase?
    }

    public override val name: kotlin.String
        get() = "sqldb"

    public override fun getOwner(): kotlin.reflect.KDeclarationContainer {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Carkifelek::class.java)
    }

    public override fun getSignature(): kotlin.String {
        return "getSqldb()Landroid/database/sqlite/SQLiteDatabase;"
    }
}
