/*
 * Boolean consumer whose accept does nothing, so the received value is discarded.
 */
package com.dortano.carkcember

import io.reactivex.rxjava3.functions.Consumer

internal object HasInternetConsumer: Consumer<Boolean> {
    override fun accept(hasInternet: Boolean) {
    }
}
