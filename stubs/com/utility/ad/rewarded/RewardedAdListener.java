/*
 * Stand-in for the com.utility.ad ad library, which no registry here serves: only the members this
 * app calls. The reward ad never loads by itself; a test's own call finishes it.
 */
package com.utility.ad.rewarded;

public interface RewardedAdListener {
    void onSuccess(RewardedAd rewardedAd);

    void onFailure(RewardedAd rewardedAd);

    void onClick(RewardedAd rewardedAd);

    void onDismiss(RewardedAd rewardedAd);

    void onShow(RewardedAd rewardedAd, String adSource, String adLogLevel);

    void onFinishWithReward(RewardedAd rewardedAd);
}
