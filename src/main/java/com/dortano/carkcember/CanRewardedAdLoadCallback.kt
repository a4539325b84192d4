/*
 * Ignores successful ad loads and only prints the LoadAdError, tagged "error 787", when a load
 * fails.
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class CanRewardedAdLoadCallback : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
    }

    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        println("error 787: $adError")
    }
}
