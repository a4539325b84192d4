/*
 * Runs once the "acik" field has been set to false. It follows four outer links back to the object
 * that started the chain and calls herseyiYenile, then getQuestion.
 */
package com.dortano.carkcember

import com.google.android.gms.tasks.OnSuccessListener

internal class SoruyuDegistirDoneListener(
    private val outer: SoruyuDegistirUpdateListener
) :
        OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {
        println("578 çalıştı sonda olan")
        outer.outer.outer.outer.herseyiYenile()
        outer.outer.outer.outer.getQuestion()
    }

}
