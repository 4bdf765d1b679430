/*
 * Drives a banner slot's views from ad load events. Success hides the shimmer placeholder and
 * shows the ad container. Failure shows the placeholder again and retries with the fallback unit
 * id. A click that AdManager handles hides the fallback view. AdManager.bannerLoaded records the
 * latest load result.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import a3.e0_2;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.R;

public final class ShimmerLoadCallback extends AdListener {
    public final AdManager owner;
    public final View fallbackView;
    public final ShimmerFrameLayout shimmerLayout;
    public final FrameLayout adContainer;
    public final String adUnitId;

    public ShimmerLoadCallback(AdManager owner, View fallbackView, ShimmerFrameLayout shimmerLayout, FrameLayout adContainer, String adUnitId) {
        this.owner = owner;
        this.fallbackView = fallbackView;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() {
        if (AdManager.handleAdClick(this.owner)) {
            // 8 is View.GONE; this class uses it alongside View.VISIBLE.
            this.fallbackView.setVisibility(8);
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c(LoadAdError error) {
        AdManager.bannerLoaded = false;
        this.shimmerLayout.setVisibility(View.VISIBLE);
        // On failure the container is hidden and the shimmer and fallback view are shown, so the
        // slot returns to its loading look before any retry.
        this.adContainer.setVisibility(8);
        this.fallbackView.setVisibility(View.VISIBLE);
        // Fall back through the configured unit ids one after another
        if (this.adUnitId.equalsIgnoreCase(e0_2.O(PM.readString(this.owner.context, this.owner.context.getString(R.string.ad_banner_key), AdManager.encode("aa"))))) {
            AdManager adManager = this.owner;
            // The retry reuses the same three views. Here the fallback setting has its own stored
            // default instead of the encoded marker.
            adManager.loadBanner(e0_2.O(PM.readString(adManager.context, adManager.context.getString(R.string.ad_banner_fallback_key), "wIF7WuevM6yE5L287axCs/igPaiFjfYIAqdlP0bjpMFEhqQ88I3MiLI3hjg=")), this.shimmerLayout, this.adContainer, this.fallbackView);
        } else if (this.adUnitId.equalsIgnoreCase(e0_2.O(PM.readString(this.owner.context, this.owner.context.getString(R.string.ad_banner_fallback_key), AdManager.encode("aa"))))) {
            // After the second unit fails, the code below runs only for stateDone or stateStopped;
            // stateFallback and any other state return with the shimmer still visible.
            int state = this.owner.resolveState(this.owner.stateDone, AdManager.blockState, Integer.parseInt(PM.readString(this.owner.context, this.owner.context.getString(R.string.ad_banner_attempt_key), "123")));
            if (state != this.owner.stateDone) {
                if (state == this.owner.stateFallback) {
                    return;
                }
                if (state != this.owner.stateStopped) {
                    return;
                }
            }
            this.shimmerLayout.stopShimmer();
            this.fallbackView.setVisibility(8);
        } else {
            // A failed id that matches neither setting hides the shimmer and leaves the ad
            // container hidden, so only the fallback view stays on screen.
            this.shimmerLayout.setVisibility(8);
        }
    }

    @Override
    public final void e() {
        // After success, the fallback view stays visible next to the ad container.
        AdManager.bannerLoaded = true;
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setVisibility(8);
        this.adContainer.setVisibility(0);
        this.fallbackView.setVisibility(View.VISIBLE);
    }
}
