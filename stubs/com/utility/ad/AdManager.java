/*
 * Stand-in for the com.utility.ad ad library, which no registry here serves: only the members this
 * app calls. The reward ad never loads by itself; a test's own call finishes it.
 */
package com.utility.ad;

import android.app.Activity;

import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

public class AdManager {

    private static RewardedAdListener rewardedAdListener;

    public static void loadRewardAd(RewardedAdListener listener) {
        rewardedAdListener = listener;
    }

    /** A test's call: the reward ad is shown and watched to its end. */
    public static void finishRewardAd() {
        RewardedAd rewardedAd = new RewardedAd();
        rewardedAdListener.onShow(rewardedAd, "stand-in", "none");
        rewardedAdListener.onFinishWithReward(rewardedAd);
        rewardedAdListener.onDismiss(rewardedAd);
    }

    public static void onDestroy(Activity activity) {
    }
}
