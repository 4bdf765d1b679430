package rewards;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.lordevan.ads.AdCallback;

/**
 * Kind 15: the ad callback of a preloaded interstitial, which has nothing to do. Kind 16: the
 * reward listener of the formula screen's rewarded ad, which has nothing to do either.
 */
public final class EmptyAdCallback implements AdCallback, OnUserEarnedRewardListener {
    public final int kind;

    public EmptyAdCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Both kinds do nothing. The kind is stored but not read in this class.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void onUserEarnedReward(Object rewardItem) {
    }
}
