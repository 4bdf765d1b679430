package com.lordevan.ads;

import W5.s_2;

import a3.e0_2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lordevan.R;

/**
 * Interstitial load callback that falls back from the primary unit to the fallback unit, then
 * consults the retry state.
 */
public final class InterstitialAdCallback extends s_2 {

    public final String expectedAdUnit;
    public final AdManager adManager;

    public InterstitialAdCallback(AdManager adManager, String expectedAdUnit) {
        this.adManager = adManager;
        this.expectedAdUnit = expectedAdUnit;
    }

    @Override
    public void C(m1.j_2 error) {
        AdManager.interstitialReady = Boolean.FALSE;
        adManager.interstitialAd = null;
        adManager.interstitialLoading = false;

        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.adShowing = false;
            AdManager.loadingDialog.dismiss();
            // No ad came for the waiting user, so the pending action goes on.
            if (AdManager.pendingCallback != null) {
                AdManager.pendingCallback.refresh();
            }
        }

        Context ctx = adManager.context;
        String primary = e0_2.O(PM.readString(ctx, ctx.getString(R.string.pref_ad_interstitial_id),
                AdManager.encode("aa")));

        if (expectedAdUnit.equalsIgnoreCase(primary)) {
            // The primary unit failed: try the fallback unit
            Context ctx2 = adManager.context;
            adManager.loadInterstitial(e0_2.O(PM.readString(ctx2,
                    ctx2.getString(R.string.pref_ad_interstitial_fallback_id), AdManager.encode("aa"))));
        } else {
            Context ctx3 = adManager.context;
            String alt = e0_2.O(PM.readString(ctx3, ctx3.getString(R.string.pref_ad_interstitial_fallback_id),
                    AdManager.encode("aa")));

            if (expectedAdUnit.equalsIgnoreCase(alt)) {
                int current = adManager.stateDone;
                int maxAttempts = AdManager.failedAttempts;
                Context ctx4 = adManager.context;
                String limitStr = PM.readString(ctx4, ctx4.getString(R.string.pref_ad_banner_attempt),
                        "123");

                int state = adManager.resolveState(current, maxAttempts, Integer.parseInt(limitStr));
                if (state == adManager.stateDone) {
                    return;
                }
                // Only the fallback state goes on to read the search pref, and no load follows
                // from it.
                if (state != adManager.stateFallback) {
                    return;
                }

                Context ctx5 = adManager.context;
                e0_2.O(PM.readString(ctx5, ctx5.getString(R.string.pref_ad_search_enabled), ""));
            }
        }
    }

    @Override
    public void D(Object adObject) {
        t1.a_2 ad = (t1.a_2) adObject;
        adManager.interstitialAd = ad;
        AdManager.interstitialReady = Boolean.TRUE;
        adManager.interstitialLoading = false;

        // A loading dialog is waiting for this ad: show it right away
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdCallback callback = AdManager.pendingCallback;
            t1.a_2 interstitial = adManager.interstitialAd;

            if (interstitial != null) {
                AdTask task = new AdTask(adManager, callback, 1);
                // Registers the dismiss callbacks before showing, so closing the ad resets the
                // flags.
                interstitial.setFullScreenContentCallback(task);
            }

            AdManager.interstitialReady = Boolean.FALSE;
            AdManager.adShowing = false;
            AdManager.fullScreenShowing = false;
            AdManager.loadingDialog.dismiss();

            Log.i("ad-show", "showInterstitial");
            // The context must be an Activity, or this cast fails.
            adManager.interstitialAd.b((Activity) adManager.context);
        }
    }
}
