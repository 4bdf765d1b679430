/*
 * Event handler attached to a full-screen ad: mode 0 acts on AdManager's rewarded state and every
 * other mode acts on its interstitial state. Each event updates AdManager's shared static flags.
 * Dismissal also runs the callback's refresh and starts the next load, so a new ad can be ready
 * for the next show.
 */
package com.lordevan.ads;

import a3.e0_2;

import android.content.Context;

import callback.ContentListener;

import com.lordevan.R;

import java.util.Random;

public final class AdTask extends ContentListener {

    /**
     * RewardAdCallback passes 0 and InterstitialAdCallback passes 1.
     */
    public final int mode;
    public final AdCallback callback;
    public final AdManager adManager;

    public AdTask(AdManager adManager, AdCallback callback, int mode) {
        this.mode = mode;
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onContentClicked() {
        switch (mode) {
            case 0:
                // Clicks on the rewarded ad are not reported to AdManager.
                break;
            default:
                AdManager.handleAdClick(adManager);
                break;
        }
    }

    @Override
    public void onContentDismissed() {
        switch (mode) {
            case 0:
                AdManager.rewardedReady = Boolean.FALSE;
                adManager.rewardedAd = null;
                AdManager.adShowing = false;
                adManager.rewardedLoading = false;
                AdManager.fullScreenShowing = false;
                // State is reset before refresh and the reload, so both see no rewarded ad held
                // and no load in progress.
                callback.refresh();
                adManager.loadRewarded(adManager.context, callback);
                return;

            default:
                AdManager.interstitialReady = Boolean.FALSE;
                adManager.interstitialAd = null;
                AdManager.adShowing = false;
                AdManager.fullScreenShowing = false;
                callback.refresh();

                // Pick the next interstitial unit by the configured percentages
                Random random = new Random();
                // nextInt(99) yields 0 to 98. The default percentage of 99 therefore always
                // passes, and a stored 30 passes for 30 of the 99 values.
                int randomValue = random.nextInt(99);
                Context context = adManager.context;
                int percentage = PM.readInt(99, context, context.getString(R.string.pref_native_display_percentage));

                if (randomValue < percentage) {
                    // The same draw is tested against two thresholds in turn. With 40 and 70
                    // stored, 0-39 loads the interstitial id, 40-69 returns without a load, and
                    // 70-98 loads the native_2 id.
                    int secondaryRandom = random.nextInt(99);
                    Context navContext = adManager.context;
                    Context prefContext;
                    int resourceId;
                    if (secondaryRandom < PM.readInt(99, navContext, navContext.getString(R.string.pref_ad_native_pref_ad_navigail_enabled))) {
                        prefContext = adManager.context;
                        resourceId = R.string.pref_ad_interstitial_id;
                    } else {
                        Context banContext = adManager.context;
                        if (secondaryRandom < PM.readInt(99, banContext, banContext.getString(R.string.pref_ad_native_pref_ad_banner_enabled))) {
                            Context searchContext = adManager.context;
                            e0_2.O(PM.readString(searchContext, searchContext.getString(R.string.pref_ad_search_enabled), AdManager.encode("aa")));
                            return;
                        }
                        prefContext = adManager.context;
                        resourceId = R.string.pref_ad_native_2_enabled;
                    }
                    // The chosen preference value goes through e0_2.O before it is used as the
                    // unit for loadInterstitial.
                    adManager.loadInterstitial(e0_2.O(PM.readString(prefContext, prefContext.getString(resourceId), AdManager.encode("aa"))));
                }
                return;
        }
    }

    @Override
    public void onContentFailedToShow() {
        switch (mode) {
            case 0:
                AdManager manager = adManager;
                // adShowing is not changed here, and no refresh or reload is started on this path.
                manager.rewardedAd = null;
                manager.rewardedLoading = false;
                AdManager.fullScreenShowing = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onContentShown() {
        switch (mode) {
            case 0:
                // Marks a full-screen ad as on screen; the rewarded branch also ends its loading
                // state.
                AdManager.fullScreenShowing = true;
                adManager.rewardedLoading = false;
                return;
            default:
                AdManager.fullScreenShowing = true;
                return;
        }
    }
}
