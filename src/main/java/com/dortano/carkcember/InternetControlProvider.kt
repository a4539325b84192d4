/*
 * Returns a Single that runs InternetCheckCallable on the io scheduler and delivers its Boolean on
 * the Android main thread; each subscription repeats the check.
 */
package com.dortano.carkcember

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal object InternetControlProvider : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        return Single.fromCallable(InternetCheckCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
