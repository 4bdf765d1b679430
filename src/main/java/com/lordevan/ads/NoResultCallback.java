package com.lordevan.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.tasks.SuccessContinuation;

import b2.q_2;

/**
 * Kind 13: the continuation after the remote config defaults are stored, which finishes with
 * no result. Kind 17: the reward listener of a rewarded ad, which has nothing to do.
 */
public final class NoResultCallback implements SuccessContinuation, OnUserEarnedRewardListener {
    public final int kind;

    public NoResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public q_2 then(Object result) {
        return M1.g_2.f(null);
    }

    @Override
    public void onUserEarnedReward(Object rewardItem) {
    }
}
