/*
 * Rewarded-ad load callback whose success and failure handlers are both empty, so load outcomes
 * are ignored.
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AltinRewardedAdLoadCallback : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
    }

    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
    }
}
