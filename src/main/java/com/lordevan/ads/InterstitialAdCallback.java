/*
 * Load result handler for one interstitial unit request. On failure it clears the held ad and
 * frees a waiting user. It then moves from the primary unit to the fallback unit, and after the
 * fallback fails it asks AdManager.resolveState whether to stop. On success it stores the ad and,
 * if a loading dialog is waiting, attaches an AdTask and shows the ad at once.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.LoadAdError;
import N1.D1_2;
import N1.l0_2;

import W5.s_2;

import a3.e0_2;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lordevan.R;

import app.ads.init.E_2;
import app.ads.init.t_2;

public final class InterstitialAdCallback extends s_2 {

    /**
     * The unit this request was made for, compared case-insensitively with the stored primary and
     * fallback values to decide the next step.
     */
    public final String expectedAdUnit;
    public final AdManager adManager;

    public InterstitialAdCallback(AdManager adManager, String expectedAdUnit) {
        this.adManager = adManager;
        this.expectedAdUnit = expectedAdUnit;
    }

    @Override
    public void C(LoadAdError error) {
        AdManager.interstitialReady = Boolean.FALSE;
        adManager.interstitialAd = null;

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

        // A unit matching neither stored value gets no further load, and interstitialLoading stays
        // as it was.
        if (expectedAdUnit.equalsIgnoreCase(primary)) {
            // The primary unit failed: try the fallback unit
            adManager.interstitialLoading = false;
            Context ctx2 = adManager.context;
            adManager.loadInterstitial(e0_2.O(PM.readString(ctx2,
                    ctx2.getString(R.string.pref_ad_interstitial_fallback_id), AdManager.encode("aa"))));
        } else {
            Context ctx3 = adManager.context;
            String alt = e0_2.O(PM.readString(ctx3, ctx3.getString(R.string.pref_ad_interstitial_fallback_id),
                    AdManager.encode("aa")));

            if (expectedAdUnit.equalsIgnoreCase(alt)) {
                // As in ShimmerAdCallback, the done state is passed first and failedAttempts second.
                int current = adManager.stateDone;
                int attempts = AdManager.failedAttempts;
                Context ctx4 = adManager.context;
                // The limit comes from the banner attempt preference, with "123" as the default; a
                // non-numeric stored value makes parseInt throw out of this method.
                String limitStr = PM.readString(ctx4, ctx4.getString(R.string.pref_ad_banner_attempt),
                        "123");

                int state = adManager.resolveState(current, attempts, Integer.parseInt(limitStr));
                // stateDone ends the chain; any state other than stateDone or stateFallback
                // returns with nothing more done.
                if (state == adManager.stateDone) {
                    adManager.interstitialLoading = false;
                    return;
                }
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
                // Mode 1 makes the task handle interstitial events: it resets the interstitial
                // state and picks the next unit when the ad is dismissed.
                AdTask task = new AdTask(adManager, callback, 1);
                l0_2 controller = (l0_2) interstitial;

                try {
                    E_2 adsService = controller.c;
                    if (adsService != null) {
                        adsService.H(new t_2(task));
                    }
                } catch (RemoteException e) {
                    // A RemoteException while attaching the task is passed to D1_2.g, and the show
                    // still goes ahead.
                    D1_2.g(e);
                }
            }

            // The ad is about to be used, so it no longer counts as ready, though interstitialAd
            // keeps the reference for the call below.
            AdManager.interstitialReady = Boolean.FALSE;
            AdManager.adShowing = false;
            AdManager.fullScreenShowing = false;
            AdManager.loadingDialog.dismiss();

            Log.i("ad-show", "showInterstitial");
            // The context must be an Activity or this cast throws.
            adManager.interstitialAd.b((Activity) adManager.context);
        }
    }
}
