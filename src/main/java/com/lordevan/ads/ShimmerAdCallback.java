/*
 * Listener for one banner load that drives a shimmer placeholder. A load failure with an empty
 * container brings the shimmer back and tries the fallback unit after the primary one. After the
 * fallback fails, AdManager.resolveState decides whether to stop the shimmer. When e runs with the
 * shimmer visible, the shimmer is swapped for the ad container.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import a3.e0_2;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.R;

public final class ShimmerAdCallback extends AdListener {

    public final AdManager adManager;
    public final View placeholderView;
    public final FrameLayout adContainer;
    public final ShimmerFrameLayout shimmerView;
    /**
     * The unit this load used, compared case-insensitively with the stored primary and fallback
     * banner values.
     */
    public final String expectedValue;
    public final boolean fallbackFlag;

    public ShimmerAdCallback(AdManager adManager, View placeholderView, 
                            FrameLayout adContainer, ShimmerFrameLayout shimmerView, 
                            String expectedValue, boolean fallbackFlag) {
        this.adManager = adManager;
        this.placeholderView = placeholderView;
        this.adContainer = adContainer;
        this.shimmerView = shimmerView;
        this.expectedValue = expectedValue;
        this.fallbackFlag = fallbackFlag;
    }

    @Override
    public void a() {
        // The placeholder hides only when handleAdClick returns true.
        if (AdManager.handleAdClick(adManager)) {
            placeholderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void c(LoadAdError error) {
        // A container that already holds a view keeps it, and the failure then changes nothing.
        if (adContainer.getChildCount() <= 0) {
            shimmerView.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);

            String current = e0_2.O(
                PM.readString(
                    adManager.context, 
                    adManager.context.getString(R.string.pref_ad_banner_enabled), 
                    AdManager.encode("aa")
                )
            );
            
            if (expectedValue.equalsIgnoreCase(current)) {
                // The primary unit failed: try the fallback unit
                String nextPref = e0_2.O(
                    PM.readString(
                        adManager.context, 
                        adManager.context.getString(R.string.pref_ad_inline_banner_enabled), 
                        AdManager.encode("aa")
                    )
                );
                // The same views and flag are passed on, so the fallback load reuses this slot.
                adManager.loadBanner(nextPref, shimmerView, adContainer, placeholderView, fallbackFlag);
            } else {
                String altCheck = e0_2.O(
                    PM.readString(
                        adManager.context, 
                        adManager.context.getString(R.string.pref_ad_inline_banner_enabled), 
                        AdManager.encode("aa")
                    )
                );
                
                if (expectedValue.equalsIgnoreCase(altCheck)) {
                    int retries = AdManager.failedAttempts;
                    String maxRetriesStr = PM.readString(
                        adManager.context, 
                        adManager.context.getString(R.string.pref_ad_banner_attempt), 
                        "123"
                    );
                    // The limit comes from the banner attempt preference, with "123" as the
                    // default; a non-numeric stored value makes parseInt throw out of this method.
                    int result = adManager.resolveState(adManager.stateDone, retries, Integer.parseInt(maxRetriesStr));
                    
                    // stateDone and stateStopped stop the shimmer and hide the placeholder;
                    // stateFallback and any other state return and leave the shimmer running.
                    if (result != adManager.stateDone) {
                        if (result == adManager.stateFallback) {
                            return;
                        }
                        if (result != adManager.stateStopped) {
                            return;
                        }
                    }
                    shimmerView.stopShimmer();
                    placeholderView.setVisibility(View.GONE);
                } else {
                    // A unit matching neither stored value only hides the shimmer.
                    shimmerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void e() {
        // The visibility check keeps a later call from showing the views again once the shimmer is
        // gone.
        if (shimmerView.isShimmerVisible()) {
            shimmerView.stopShimmer();
            shimmerView.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }
}
