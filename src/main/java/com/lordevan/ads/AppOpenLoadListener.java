package com.lordevan.ads;

import app.ads.remote.FullScreenCallbackHolder;

/**
 * Load callback of an app-open ad: the loaded ad goes to D, the load error to C.
 */
public abstract class AppOpenLoadListener extends a3.e0_2 {

    public void onAdLoaded(FullScreenCallbackHolder ad) {
        D(ad);
    }

    public void onAdFailedToLoad(m1.j_2 error) {
        C(error);
    }
}
