package com.lordevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.lordevan.HistoryActivity;
import com.lordevan.KWH;
import com.lordevan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.stamp.LocalStampDatabase;

import callback.ActionCallback;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive each test in one JVM. All are reset so results do not depend on
        // test order.
        PM.preferences = null;
        AdManager.instance = null;
        AdManager.loadingDialog = null;
        AdManager.pendingCallback = null;
        AdManager.adShowing = false;
        AdManager.fullScreenShowing = false;
        AdManager.interstitialReady = Boolean.FALSE;
        AdManager.rewardedReady = Boolean.FALSE;
        // 7 is the same level the defaults store; blockState 0 means blocked, as the tests below
        // show.
        AdManager.blockState = 7;
        AdManager.failedAttempts = 0;
        AdManager.clickCount = 0;
        AdManager.appOpenBlocked = false;
        AdManager.showingAppOpen = false;
    }

    /** The remote config fetch fails, so its complete listener applies the defaults. */
    private AdManager managerWithDefaults() {
        AdManager manager = AdManager.getInstance(app);
        manager.remoteConfig = new FirebaseRemoteConfig(app);
        new ActionCallback(28, manager).onComplete(manager.remoteConfig.fetchAndActivate());
        return manager;
    }

    @Test
    public void failedFetch_defaultsReachThePreferences() {
        managerWithDefaults();
        assertEquals("interstitial-unit", PM.readString(app, app.getString(R.string.pref_ad_interstitial_id), "aa"));
        assertEquals("aa", PM.readString(app, app.getString(R.string.pref_ad_interstitial_fallback_id), ""));
        assertEquals(7, PM.readInt(0, app, app.getString(R.string.ad_level_key)));
        assertEquals(1.04f, PM.readFloat(app, app.getString(R.string.g_data_id), 0f), 0.0001f);
        assertEquals(1, PM.readInt(0, app, app.getString(R.string.cycle_interval)));
        assertEquals(1, PM.readInt(5, app, app.getString(R.string.g_group_limit_id)));
        assertTrue(PM.getPreferences(app).contains(app.getString(R.string.k_monetize)));
        assertFalse(PM.readBoolean(app.getString(R.string.rate_frag), app));
        assertEquals("123", PM.readString(app, app.getString(R.string.ad_banner_attempt_key), ""));
    }

    @Test
    public void leavingHistory_noFill_activityFinishesAndDialogCloses() {
        managerWithDefaults();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Leaving goes through the ad flow: the loading dialog shows first. After the looper
        // idles, no fill finishes the activity and closes the dialog.
        activity.backButton.performClick();
        assertNotNull(AdManager.loadingDialog);
        assertTrue(AdManager.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(AdManager.loadingDialog.isShowing());
        assertFalse(AdManager.adShowing);
    }

    @Test
    public void loadingDialogTimeout_runsPendingAction() {
        managerWithDefaults();
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        manager.interstitialLoading = true; // an earlier load that never answers
        int[] runs = {0};
        manager.showInterstitial(activity, () -> runs[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs[0]);
        assertTrue(AdManager.loadingDialog.isShowing());

        // Only after five seconds of looper time does the timeout run the action, exactly once,
        // and close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, runs[0]);
        assertFalse(AdManager.loadingDialog.isShowing());
    }

    @Test
    public void cancelledLoadingDialog_runsPendingActionAndTheNextAdWaitsAgain() {
        managerWithDefaults();
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        manager.interstitialLoading = true; // an earlier load that never answers
        int[] runs = {0};
        manager.showInterstitial(activity, () -> runs[0]++);
        AdManager.loadingDialog.cancel(); // the user taps outside the dialog
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);

        // A cancel must not make later ads skip the wait. The dialog shows again and the count
        // stays 1.
        manager.showInterstitial(activity, () -> runs[0]++);

        assertEquals(1, runs[0]);
        assertTrue(AdManager.loadingDialog.isShowing());
    }

    @Test
    public void rewardedNoFillWhileTheDialogWaits_runsPendingAction() {
        managerWithDefaults();
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AdManager manager = AdManager.getInstance(activity);
        // The rewarded load started here answers no fill. Within one second that alone runs the
        // waiting action.
        manager.loadInterstitial(activity, () -> { }); // the fx screen's preload: interstitial and rewarded
        shadowOf(Looper.getMainLooper()).idle();
        manager.interstitialLoading = true; // a later interstitial load that has not answered yet
        int[] runs = {0};
        manager.showInterstitial(activity, () -> runs[0]++);
        assertTrue(AdManager.loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, runs[0]);
        assertFalse(AdManager.loadingDialog.isShowing());
    }

    @Test
    public void noUnitConfigured_actionRunsAtOnceWithoutDialog() {
        // Without managerWithDefaults no unit id is stored. The action runs inside the call and no
        // dialog is ever made.
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        int[] runs = {0};
        AdManager.getInstance(activity).showInterstitial(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
        assertEquals(null, AdManager.loadingDialog);
    }

    @Test
    public void blockedUser_actionRunsAtOnce() {
        managerWithDefaults();
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // A blocked user gets the action inside the call, with no ad attempt.
        AdManager.blockState = 0;
        int[] runs = {0};
        AdManager.getInstance(activity).showInterstitial(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
    }

    @Test
    public void backWithNoReadyAd_runsAtOnce() {
        Activity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        int[] runs = {0};
        AdManager.getInstance(activity).showAdThenBack(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
    }

    @Test
    public void bannerBroadcast_calculatorScreenParksItsBannerThenReloadsIt() throws Exception {
        managerWithDefaults();
        LocalStampDatabase.instance = null; // the singleton outlives each test's application
        LocalStampDatabase.getInstance(app).upsertStamps((List) new Gson().fromJson(
                new FileReader("stubs/dataserver/data.json"), Map.class).get("ary"), "");
        KWH kwh = Robolectric.buildActivity(KWH.class, new Intent(app, KWH.class).putExtra("position", "f50")).setup().get();
        View banner = kwh.findViewById(R.id.linear_view);
        FrameLayout frame = banner.findViewById(R.id.ad_view_container);
        View firstAd = frame.getChildAt(0);
        // Set by hand, since no banner loads in this test.
        AdManager.bannerLoaded = true; // as if the banner had come in
        frame.setVisibility(View.VISIBLE);

        // an app-open ad shows: the banner goes back to its placeholder
        kwh.sendBroadcast(new Intent("ACTION_BANNER").putExtra("banner", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.shimmerBannerAd).getVisibility());

        // it closed: the banner loads again
        kwh.sendBroadcast(new Intent("ACTION_BANNER").putExtra("banner", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Reloading puts a new ad view in the frame instead of showing the old one again.
        assertNotSame(firstAd, frame.getChildAt(0));
    }

    @Test
    public void resolveState_retriesUpToLimitThenGivesUp() {
        AdManager manager = AdManager.getInstance(app);
        // With limit 2: attempt 0 gives fallback and counts 1, attempt 1 gives fallback again, and
        // attempt 2 gives done and resets the count to 0. A limit of 0, or blockState 0, gives
        // stopped.
        assertEquals(manager.stateFallback, manager.resolveState(manager.stateDone, 0, 2));
        assertEquals(1, AdManager.failedAttempts);
        assertEquals(manager.stateFallback, manager.resolveState(manager.stateDone, AdManager.failedAttempts, 2));
        assertEquals(manager.stateDone, manager.resolveState(manager.stateDone, AdManager.failedAttempts, 2));
        assertEquals(0, AdManager.failedAttempts);
        assertEquals(manager.stateStopped, manager.resolveState(manager.stateDone, 0, 0));
        AdManager.blockState = 0;
        assertEquals(manager.stateStopped, manager.resolveState(manager.stateDone, 0, 5));
    }

    @Test
    public void adClicks_blockUserAfterLimit() {
        AdManager manager = AdManager.getInstance(app);
        // With no stored settings, the first click blocks app-open ads. The third returns true,
        // stores blockUser and sets blockState to 0.
        assertFalse(AdManager.handleAdClick(manager));
        assertTrue(AdManager.appOpenBlocked);
        assertFalse(AdManager.handleAdClick(manager));
        assertTrue(AdManager.handleAdClick(manager));
        assertTrue(PM.readBoolean("blockUser", app));
        assertEquals(0, AdManager.blockState);
    }
}
