/*
 * A rewarded-ad load callback that only prints to standard output: a success line on load, or the
 * LoadAdError's text on failure.
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadLoggerFour : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
        println("346.satır Ad successfully loaded")
    }
    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        println("346.satır loaded error:" + adError.toString())
    }
}
