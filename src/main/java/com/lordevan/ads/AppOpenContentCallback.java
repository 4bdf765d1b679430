package com.lordevan.ads;

import android.content.Intent;

import callback.ContentListener;
import com.lordevan.R;

/**
 * The app-open ad's full-screen callback: when the ad is gone (dismissed or failed to show) the
 * banners come back and the next app-open ad is loaded.
 */
public final class AppOpenContentCallback extends ContentListener {
    /**
     * The callback keeps the trigger so that it can clear the spent ad and schedule the next one.
     */
    public final ForegroundAdTrigger owner;

    public AppOpenContentCallback(ForegroundAdTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void onContentDismissed() {
        adGone();
    }

    @Override
    public void onContentFailedToShow() {
        adGone();
    }

    @Override
    public void onContentShown() {
        AdManager.showingAppOpen = true;
    }

    private void adGone() {
        // The spent ad is dropped before the next load is scheduled.
        owner.appOpenAd = null;
        AdManager.showingAppOpen = false;
        // Dismissal and show failure both end here, so the banners return whichever way the ad
        // ends.
        Intent intent = new Intent("ACTION_BANNER");
        intent.putExtra("banner", true);
        owner.activity.sendBroadcast(intent);
        owner.scheduleLoad(a3.e0_2.O(PM.readString(owner.activity, PM.appContext.getString(R.string.ad_app_open_key), AdManager.encode("aa"))));
    }
}
