/*
 * Rewarded-ad load callback: successful loads are ignored, and a failed load only prints its
 * error, tagged "error 804".
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class HarfARewardedAdLoadCallback: RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
    }

    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        println("error 804: $adError")
    }
}
