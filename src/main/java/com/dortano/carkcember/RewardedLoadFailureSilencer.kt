/*
 * A rewarded-ad load callback that ignores both outcomes: a successful load and a failure each do
 * nothing.
 */
package com.dortano.carkcember

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadFailureSilencer : RewardedAdLoadCallback() {
    override fun onRewardedAdLoaded() {
    }
    override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
        // Teknik anlamda herhangi bir işlem yapılmıyor.
    }
}
