// Stand-in for Google Mobile Ads OnUserEarnedRewardListener: never called, since no rewarded ad ever shows.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(Object rewardItem);
}
