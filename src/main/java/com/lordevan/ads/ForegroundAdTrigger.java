/*
 * Shows full-screen app-open ads across the app's activities. It registers itself for activity
 * lifecycle events and keeps the latest started activity, which supplies preference reads and is
 * the host for showing. showAd either displays a held ad or, when none is held, reads the primary
 * unit id and passes it to scheduleLoad. scheduleLoad decides by random draws whether to call
 * loadAd. loadAd sends one request at a time, and its AdLoadCallback later stores the ad or tries
 * the fallback unit. Ad level and showing state are shared through static fields on AdManager.
 */
package com.lordevan.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.internal.Preconditions;
import N1.A1_2;
import N1.D1_2;
import N1.p_2;
import N1.u_2;

import a3.e0_2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.lordevan.R;

import java.util.Random;

import app.ads.remote.AppOpenAdProxy;
import app.ads.remote.ChannelSettings;
import app.ads.remote.FullScreenCallbackHolder;
import app.ads.remote.FullScreenCallbackStub;
import app.ads.remote.ParcelUtils;
import r1.s_2;

public final class ForegroundAdTrigger implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    /**
     * Set by AdLoadCallback on success and cleared on failure. While it is null, showAd tries to
     * load instead of show.
     */
    public FullScreenCallbackHolder appOpenAd = null;
    /**
     * Acts as an in-flight flag. loadAd raises it to 1, and only the callback resets it to 0.
     */
    public int loadCount = 0;
    public AdLoadCallback loadCallback;
    /**
     * Null until the first onActivityStarted. showAd and scheduleLoad read preferences through it,
     * so an activity must have started before either is called.
     */
    public Activity activity;

    public ForegroundAdTrigger(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void scheduleLoad(String str) {
        // Recomputes the shared level the same way updateBlockState does: 0 when the user is
        // flagged as blocked, otherwise the stored level, which defaults to 7.
        AdManager.blockState = !PM.readBoolean("blockUser", this.activity) ? PM.readInt(7, this.activity, PM.appContext.getString(R.string.ad_level_key)) : 0;
        Random random = new Random();
        // nextInt(99) yields 0 to 98. With the default percent of 99, this check always passes;
        // with a stored percent of 0, it never loads.
        int draw = random.nextInt(99);
        if (draw < PM.readInt(99, this.activity, PM.appContext.getString(R.string.ad_app_open_percent_key))) {
            int secondDraw = random.nextInt(99);
            // A load happens when the second draw falls below the low bound or at or above the
            // high bound. With both defaults at 99, every draw is below 99 and loads. A draw
            // inside the band skips loading and only refreshes the level.
            if (secondDraw < PM.readInt(99, this.activity, PM.appContext.getString(R.string.ad_app_open_low_key)) || secondDraw >= PM.readInt(99, this.activity, PM.appContext.getString(R.string.ad_app_open_high_key))) {
                loadAd(str);
                return;
            }
            e0_2.O(PM.readString(this.activity, PM.appContext.getString(R.string.ad_app_open_source_key), "aa"));
            updateBlockState();
        }
    }

    public void loadAd(String str) {
        // Levels 0 and 3 disable app-open loading entirely.
        if (AdManager.blockState != 3 && AdManager.blockState != 0) {
            this.loadCallback = new AdLoadCallback(this, str);
            // Ids containing the marker text "aa" are treated as unset. A held ad or a pending
            // request also stops a new request.
            if (this.appOpenAd == null && !str.contains("aa") && this.loadCount == 0) {
                Log.i("AppOpenManager", "loaded admob");
                this.loadCount++;
                Log.i("ad-show", "loadApOpen");
                AdRequest.Builder requestBuilder = new AdRequest.Builder(18);
                AdRequest request = new AdRequest(requestBuilder);
                Preconditions.checkNotNull(this.application, "Context cannot be null.");
                // Throws unless called on the main thread, so every caller of loadAd must run
                // there.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                p_2.a(this.application);
                // When both flag values read here are true, the request runs on the A1_2.b
                // executor. Otherwise it loads directly through ChannelSettings with the same
                // callback.
                if (((Boolean) u_2.d.c()).booleanValue()) {
                    if (((Boolean) s_2.d.c.a(p_2.l)).booleanValue()) {
                        A1_2.b.execute(new k.g_2(this.application, str, request, this.loadCallback, 3));
                        return;
                    }
                }
                new ChannelSettings(this.application, str, request.a, this.loadCallback).loadInterstitial();
            }
        }
    }

    public void updateBlockState() {
        AdManager.blockState = !PM.readBoolean("blockUser", this.activity) ? PM.readInt(7, this.activity, PM.appContext.getString(R.string.ad_level_key)) : 0;
    }

    public void showAd() {
        // Nothing is shown at levels 0 or 3, while another app-open ad is on screen, or while
        // app-open ads are blocked.
        if (AdManager.blockState != 3 && AdManager.blockState != 0 && !AdManager.showingAppOpen && !AdManager.appOpenBlocked) {
            if (this.appOpenAd == null) {
                String adUnitId = e0_2.O(PM.readString(this.activity, PM.appContext.getString(R.string.ad_app_open_key), AdManager.encode("aa")));
                if (!adUnitId.contains("aa")) {
                    scheduleLoad(adUnitId);
                }
                // Without a held ad, this call only starts a load. The ad loaded now can be shown
                // on a later call.
                return;
            }
            AppOpenContentCallback fullScreenCallback = new AppOpenContentCallback(this);
            // Set before the remote call, so onActivityStarted keeps the current activity while
            // the ad's own screen starts.
            AdManager.showingAppOpen = true;
            Intent intent = new Intent("ACTION_BANNER");
            intent.putExtra("banner", false);
            this.activity.sendBroadcast(intent);
            Log.i("ad-show", "showApOpen");
            FullScreenCallbackHolder ad = this.appOpenAd;
            // Pass the activity and the callback stub to the remote ad
            try {
                AppOpenAdProxy remote = ad.ad;
                L1.b_2 wrappedActivity = new L1.b_2(this.activity);
                FullScreenCallbackStub callbackStub = ad.callbackStub;
                Parcel parcel = remote.obtainRequest();
                ParcelUtils.writeInterface(parcel, wrappedActivity);
                ParcelUtils.writeInterface(parcel, callbackStub);
                // Sends the wrapped activity and the callback stub to the remote ad as transaction
                // code 4. A RemoteException is passed to D1_2.g rather than thrown.
                remote.transactVoid(parcel, 4);
            } catch (RemoteException e) {
                D1_2.g(e);
            }
            // The content callback is attached to the stub only after the show request has been
            // sent.
            this.appOpenAd.callbackStub.callback = fullScreenCallback;
        }
    }

    @Override
    public void onActivityCreated(Activity activity2, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity2) {
    }

    @Override
    public void onActivityPaused(Activity activity2) {
    }

    @Override
    public void onActivityPostResumed(Activity activity2) {
    }

    @Override
    public void onActivityResumed(Activity activity2) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity2, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity2) {
        // Activities that start while an app-open ad is showing are ignored, so activity keeps
        // pointing at the screen that was active before.
        if (!AdManager.showingAppOpen) {
            this.activity = activity2;
        }
    }

    @Override
    public void onActivityStopped(Activity activity2) {
    }
}
