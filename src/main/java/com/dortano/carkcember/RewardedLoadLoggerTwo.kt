/*
 * A rewarded-ad load callback in which a successful load does nothing and a failure prints the
 * error's toString to standard output.
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadLoggerTwo : RewardedAdLoadCallback()  {
    override fun onRewardedAdLoaded() {
    }
    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        println("346.satır loaded error:" + adError.toString())
    }
}
