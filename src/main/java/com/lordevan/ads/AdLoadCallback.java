/*
 * Receives the result of one app-open ad load for a ForegroundAdTrigger. Success stores the loaded
 * ad on the trigger. Failure clears it and moves from the primary unit id to the fallback id, then
 * refreshes the block state once the fallback has also failed.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.LoadAdError;
import a3.e0_2;

import app.ads.remote.FullScreenCallbackHolder;

import com.lordevan.R;

public final class AdLoadCallback extends AppOpenLoadListener {
    public final ForegroundAdTrigger manager;
    public final String adUnitId;

    @Override
    public final void D(Object obj) {
        FullScreenCallbackHolder appOpenAd = (FullScreenCallbackHolder) obj;
        // Resetting loadCount to 0 lets loadAd start another request, since it only loads while
        // the count is 0 and no ad is held.
        this.manager.loadCount = 0;
        this.manager.appOpenAd = appOpenAd;
    }

    @Override
    public final void C(LoadAdError error) {
        this.manager.appOpenAd = null;
        this.manager.loadCount = 0;
        // The failed id is compared, ignoring case, with the decoded primary setting. A match
        // retries with the fallback id, and that retry still passes through loadAd's own level and
        // marker checks.
        if (this.adUnitId.equalsIgnoreCase(e0_2.O(PM.readString(this.manager.activity, PM.appContext.getString(R.string.ad_app_open_key), AdManager.encode("aa"))))) {
            this.manager.loadAd(e0_2.O(PM.readString(this.manager.activity, PM.appContext.getString(R.string.ad_app_open_fallback_key), AdManager.encode("aa"))));
        } else if (this.adUnitId.equalsIgnoreCase(e0_2.O(PM.readString(this.manager.activity, PM.appContext.getString(R.string.ad_app_open_fallback_key), AdManager.encode("aa"))))) {
            e0_2.O(PM.readString(this.manager.activity, PM.appContext.getString(R.string.ad_app_open_source_key), AdManager.encode("aa")));
            this.manager.updateBlockState();
        }
    }

    public AdLoadCallback(ForegroundAdTrigger manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }
}
