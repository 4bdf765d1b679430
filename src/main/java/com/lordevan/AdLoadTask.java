/*
 * Runnable that either swaps the banner frame for a running shimmer placeholder or asks the shared
 * AdManager for a banner, depending on the visible flag captured at construction. The action code
 * decides how receiver is cast and which activity reaches AdManager. Code 0 uses the KwhAdHolder's
 * activity cast to KWH, and any other code uses the UpdateReceiver's calculator. Both branches
 * read and write AdManager's static bannerLoaded and bannerLoading flags, so a banner is requested
 * only when neither flag is set.
 */
package com.lordevan;

import android.content.BroadcastReceiver;
import android.view.View;
import android.widget.FrameLayout;

import base.KwhAdHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.ads.AdManager;

// Shows the shimmer placeholder while offline, otherwise loads the banner
public final class AdLoadTask implements Runnable {
    public final ShimmerFrameLayout shimmer;
    public final View view;
    public final boolean visible;
    public final FrameLayout frame;
    public final BroadcastReceiver receiver;

    /**
     * receiver must be a KwhAdHolder when action is 0 and an UpdateReceiver for any other action,
     * or run() throws ClassCastException at the cast.
     */
    public AdLoadTask(BroadcastReceiver receiver, boolean visible, FrameLayout frame, ShimmerFrameLayout shimmer, View view, int action) {
        this.action = action;
        this.receiver = receiver;
        this.visible = visible;
        this.frame = frame;
        this.shimmer = shimmer;
        this.view = view;
    }

    public final int action;
    @Override
    public void run() {
        switch (action) {
            case 0: {
                KwhAdHolder holder = (KwhAdHolder) this.receiver;
                if (!this.visible) {
                    // Clearing bannerLoaded lets a later run with visible true request a fresh
                    // banner.
                    AdManager.bannerLoaded = false;
                    this.frame.setVisibility(View.GONE);
                    this.shimmer.startShimmer();
                    this.shimmer.setVisibility(View.VISIBLE);
                } else if (!AdManager.bannerLoaded && !AdManager.bannerLoading) {
                    AdManager.getInstance((KWH) holder.activity).loadBanner((KWH) holder.activity, this.view);
                }
                break;
            }
            default: {
                UpdateReceiver updateReceiver = (UpdateReceiver) this.receiver;
                if (!this.visible) {
                    AdManager.bannerLoaded = false;
                    this.frame.setVisibility(View.GONE);
                    this.shimmer.startShimmer();
                    this.shimmer.setVisibility(View.VISIBLE);
                } else if (!AdManager.bannerLoaded && !AdManager.bannerLoading) {
                    KWHCalculator calculator = updateReceiver.calculator;
                    AdManager.getInstance(calculator).loadBanner(calculator, this.view);
                }
                break;
            }
        }
    }
}
