/*
 * Receives broadcasts for a KWHCalculator, with the mode fixed at construction. Mode 0 reads an
 * int "text" extra, logs it, and posts a UiUpdateTask. Any other mode reads a boolean "banner"
 * extra, looks up the banner container with its ad and shimmer children, and posts an AdLoadTask
 * with them. Broadcasts without extras are ignored, and both tasks run through runOnUiThread.
 */
package com.lordevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import tasks.UiUpdateTask;

public final class UpdateReceiver extends BroadcastReceiver {
    public static final int DEFAULT_INDEX = 0;
    public final int mode;
    public final KWHCalculator calculator;

    public UpdateReceiver(KWHCalculator kWHCalculator, int i) {
        this.mode = i;
        this.calculator = kWHCalculator;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int mode = this.mode;
        KWHCalculator kWHCalculator = calculator;
        switch (mode) {
            case 0:
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Bundle.getInt returns 0 when "text" is absent.
                    int i = extras.getInt("text");
                    Log.i("test", String.valueOf(i));
                    kWHCalculator.runOnUiThread(new UiUpdateTask(this, i, 3));
                    return;
                }
                return;
            default:
                Bundle bannerExtras = intent.getExtras();
                if (bannerExtras != null) {
                    boolean banner = bannerExtras.getBoolean("banner");
                    // The views are looked up on every broadcast rather than cached.
                    View view = kWHCalculator.findViewById(R.id.adContainer2);
                    FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.ad_view_container);
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmerBannerAd);
                    kWHCalculator.runOnUiThread(new AdLoadTask(this, banner, frameLayout, shimmerFrameLayout, view, 1));
                    return;
                }
                return;
        }
    }
}
