package com.lordevan.ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Kind 13: the continuation after the remote config defaults are stored, which finishes with
 * no result. Kind 17: the reward listener of a rewarded ad, which has nothing to do.
 */
public final class NoResultCallback implements SuccessContinuation, OnUserEarnedRewardListener {
    public final int kind;

    public NoResultCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The stored result is ignored. An already completed null task lets the chain go on without
     * waiting.
     */
    @Override
    public Task then(Object result) {
        return Tasks.forResult(null);
    }

    /**
     * Kind 17 has no reaction to a reward. The kind is stored but not read in this class.
     */
    @Override
    public void onUserEarnedReward(Object rewardItem) {
    }
}
