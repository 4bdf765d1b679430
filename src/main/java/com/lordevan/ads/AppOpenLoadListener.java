package com.lordevan.ads;

import com.google.android.gms.ads.LoadAdError;
import app.ads.remote.FullScreenCallbackHolder;

/**
 * Load callback of an app-open ad: the loaded ad goes to D, the load error to C.
 */
public abstract class AppOpenLoadListener extends a3.e0_2 {

    /**
     * These only forward, with no null check: the ad and the error pass on unchanged.
     */
    public void onAdLoaded(FullScreenCallbackHolder ad) {
        D(ad);
    }

    public void onAdFailedToLoad(LoadAdError error) {
        C(error);
    }
}
