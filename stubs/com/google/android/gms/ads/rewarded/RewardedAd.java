// Stand-in for the Google Mobile Ads RewardedAd (the older RewardedAd(context, adUnitId) API).
// No ad is fetched: loadAd succeeds at once, inside the call, and show plays a pretend ad
// that always grants its reward. A shown ad is used up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads at once: isLoaded() is true and onRewardedAdLoaded() has run before this returns. */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // The request is ignored and loading never fails, unlike the library's network fetch.
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Calls, in order: opened, earned reward, closed; or failed-to-show when not loaded. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError(3, "The ad " + adUnitId + " is not loaded."));
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem("reward", 1));
        callback.onRewardedAdClosed();
    }
}
