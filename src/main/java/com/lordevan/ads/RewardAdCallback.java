/*
 * Load result handler for rewarded ads. A failure clears the rewarded state, frees a waiting user
 * and starts another load. A success stores the ad and, when a loading dialog is waiting, attaches
 * a mode 0 AdTask, records the show time and shows the ad at once.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.LoadAdError;
import a3.e0_2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lordevan.R;

import java.util.Calendar;

import remote.RewardAdHandle;

public final class RewardAdCallback extends e0_2 {

    public final AdManager adManager;
    public final AdCallback callback;
    public final Context context;

    public RewardAdCallback(AdManager adManager, Context ctx, AdCallback callback) {
        this.adManager = adManager;
        this.context = ctx;
        this.callback = callback;
    }

    @Override
    public void C(LoadAdError error) {
        Log.d("j", error.toString());
        AdManager manager = adManager;
        manager.rewardedAd = null;
        AdManager.rewardedReady = Boolean.FALSE;
        manager.rewardedLoading = false;

        // Only a dialog still on screen means someone is waiting; otherwise the failure changes no
        // UI.
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.adShowing = false;
            AdManager.loadingDialog.dismiss();
            // The dismissed dialog's timeout is gone too, so the waiting user's action goes on here.
            if (AdManager.pendingCallback != null) {
                AdManager.pendingCallback.refresh();
            }
        }

        // Each failure asks for another rewarded load with the same context and callback.
        manager.loadRewarded(context, callback);
    }

    @Override
    public void D(Object adObject) {
        RewardAdHandle ad = (RewardAdHandle) adObject;
        AdManager manager = adManager;
        manager.rewardedAd = ad;
        AdManager.rewardedReady = Boolean.TRUE;
        manager.rewardedLoading = false;

        // A loading dialog is waiting for this ad: show it right away
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            // The ad is about to be used, so it is not left marked ready for a later show.
            AdManager.rewardedReady = Boolean.FALSE;

            AdCallback cb = AdManager.pendingCallback;
            RewardAdHandle rewardedAd = manager.rewardedAd;
            if (rewardedAd != null) {
                AdTask task = new AdTask(manager, cb, 0);
                // Mode 0 makes the task reset the rewarded state and reload when the ad is
                // dismissed.
                rewardedAd.callbackHolder.callback = task;
            }

            AdManager.adShowing = false;
            AdManager.fullScreenShowing = false;
            AdManager.loadingDialog.dismiss();

            // The current time in milliseconds is stored as a long, so it keeps its precision.
            PM.writeLong(context, context.getString(R.string.pref_last_reward_shown_time),
                    Calendar.getInstance().getTimeInMillis());
            Log.i("ad-show", "showReward");

            // context must be an Activity, or the cast throws before the ad is shown.
            manager.rewardedAd.show((Activity) context, new NoResultCallback(17));
        }
    }
}
