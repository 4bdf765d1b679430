package com.lordevan.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import a3.e0_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordevan.DeferredTask;
import com.lordevan.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import remote.RewardAdHandle;

/**
 * The app's ad and ad-config manager (one per process). It holds the shared ad state, loads and
 * shows banner, interstitial, rewarded and native ads, shows the "Loading Ad" dialog with its
 * timeout, and always lets the user's pending action go on when no ad shows. It also writes the
 * preferences that come from the remote config (applyFetched, applyStored, useDefaults).
 */
public final class AdManager {
    /**
     * All static state is shared across the process, whichever activity calls.
     */
    public static AdManager instance;
    public static ProgressDialog loadingDialog;
    public static AdCallback pendingCallback;
    public static Handler timeoutHandler;
    public static Runnable timeoutRunnable;

    public static boolean adShowing;
    public static boolean fullScreenShowing;
    public static Boolean interstitialReady = Boolean.FALSE;
    public static Boolean rewardedReady = Boolean.FALSE;
    /**
     * A blockState of 0 means no full-screen ads. It is replaced in the constructor and again by
     * handleAdClick.
     */
    public static int blockState = 7;
    public static boolean showingAppOpen;
    public static boolean appOpenBlocked;
    public static boolean bannerLoaded;
    public static boolean bannerLoading;
    public static int failedAttempts;
    public static int clickCount;
    public static boolean rewardRequested;
    public static boolean adsRemoved;
    /** 0 turns the rewarded ad before the formula screen off. */
    public static int rewardFrequency = 1;

    public Context context;
    public RewardAdHandle rewardedAd;
    public boolean rewardedLoading;
    public t1.a_2 interstitialAd;
    public boolean interstitialLoading;

    /**
     * These are the values resolveState can return.
     */
    public final int stateDone = 0;
    public final int stateFallback = 1;
    public final int stateStopped = 2;

    public FirebaseRemoteConfig remoteConfig;
    /** The built-in config, kept encoded; nothing decodes it, so it only serves as "no config". */
    public String configKey = "";
    public String cachedConfig;

    public AdManager(Context context) {
        this.context = context;
        // The handler is on the main looper, so the timeout always runs on the UI thread.
        timeoutHandler = new Handler(Looper.getMainLooper());
        // The loading dialog's timeout: no ad came in time, so the dialog closes and the pending
        // callback runs.
        timeoutRunnable = () -> {
            // adShowing is cleared here so that later showInterstitial calls are no longer
            // skipped.
            adShowing = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (pendingCallback != null) {
                pendingCallback.refresh();
            }
        };
        // blockUser is persisted by handleAdClick, so a blocked user keeps blockState 0 after a
        // restart. Otherwise ad_level_key applies, with 7 as the default.
        blockState = !PM.readBoolean("blockUser", context) ? PM.readInt(7, context, context.getString(R.string.ad_level_key)) : 0;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        // The callbacks show ads on this context, so it follows the latest caller.
        instance.context = context;
        return instance;
    }

    /** Unit ids and config are kept as they are: nothing is encoded. */
    public static String encode(String value) {
        return value;
    }

    /** The built-in config is kept as it is: nothing is decoded. */
    public static String decodeConfig(String value) {
        return value;
    }

    /**
     * Counts a click on an ad. Coming back from it does not show an app-open ad, and at
     * the third click the user is blocked from ads and true hides the banner area.
     */
    public static boolean handleAdClick(AdManager manager) {
        appOpenBlocked = true;
        clickCount++;
        // clickCount resets with the process but the blockUser flag does not. Every click from the
        // third on writes the block again.
        if (clickCount >= 3) {
            PM.writeBoolean("blockUser", true, manager.context);
            blockState = 0;
            return true;
        }
        return false;
    }

    /**
     * After the last unit failed: stateFallback while attempts are below limit (counting this one),
     * stateStopped when retries are off or the user is blocked, otherwise initial with the count
     * reset.
     */
    public int resolveState(int initial, int attempts, int limit) {
        // For example, with limit 2: attempts 0 and 1 give stateFallback, and attempts 2 gives
        // initial with failedAttempts reset to 0.
        if (limit <= 0 || blockState == 0) {
            return stateStopped;
        }
        if (attempts < limit) {
            failedAttempts++;
            return stateFallback;
        }
        failedAttempts = 0;
        return initial;
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static AdRequest newRequest() {
        return new AdRequest(new AdRequest.Builder(18));
    }

    /** The banner inside container (its shimmerBannerAd and ad_view_container) from the main unit. */
    public void loadBanner(Activity activity, View container) {
        this.context = activity;
        ShimmerFrameLayout shimmer = container.findViewById(R.id.shimmerBannerAd);
        FrameLayout frame = container.findViewById(R.id.ad_view_container);
        loadBanner(e0_2.O(PM.readString(activity, activity.getString(R.string.ad_banner_key), encode("aa"))), shimmer, frame, container);
    }

    public void loadBanner(String unitId, ShimmerFrameLayout shimmer, FrameLayout frame, View fallback) {
        // A unit id containing "aa" counts as not configured. The read default, encode("aa"), is
        // such an id.
        if (unitId.contains("aa")) {
            // No unit configured: the banner area goes away.
            shimmer.stopShimmer();
            fallback.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // Every call builds a new AdView. Any previous one is removed from the frame here.
        frame.removeAllViews();
        frame.addView(adView);
        adView.setAdListener(new ShimmerLoadCallback(this, fallback, shimmer, frame, unitId));
        adView.loadAd(newRequest());
    }

    /** The banner of the settings and formula screens, from the pref_ad_banner_enabled unit. */
    public void loadBanner(View placeholder, FrameLayout frame, ShimmerFrameLayout shimmer, boolean flag) {
        loadBanner(e0_2.O(PM.readString(context, context.getString(R.string.pref_ad_banner_enabled), encode("aa"))), shimmer, frame, placeholder, flag);
    }

    public void loadBanner(String unitId, ShimmerFrameLayout shimmer, FrameLayout frame, View placeholder, boolean flag) {
        if (unitId.contains("aa")) {
            shimmer.stopShimmer();
            placeholder.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        // The frame stays empty until a banner is in, which the failure handling relies on.
        frame.removeAllViews();
        adView.setAdListener(new ShimmerAdCallback(this, placeholder, frame, shimmer, unitId, flag));
        adView.loadAd(newRequest());
    }

    public void loadInterstitial(String unitId) {
        // Only one interstitial is loaded at a time, and no new load starts while one is held.
        if (unitId.contains("aa") || interstitialLoading || interstitialAd != null) {
            return;
        }
        interstitialLoading = true;
        t1.a_2.load(context, unitId, newRequest(), new InterstitialAdCallback(this, unitId));
    }

    /** Preloads the main interstitial and the rewarded ad, which passes callback on to its reloads. */
    public void loadInterstitial(Activity activity, AdCallback callback) {
        this.context = activity;
        loadInterstitial(e0_2.O(PM.readString(activity, activity.getString(R.string.pref_ad_interstitial_id), encode("aa"))));
        loadRewarded(activity, callback);
    }

    /**
     * Shows an interstitial, then runs callback. With ads off, offline or no unit, callback runs at
     * once; with no ad ready, the loading dialog waits for one up to 5 s.
     */
    public void showInterstitial(Activity activity, AdCallback callback) {
        this.context = activity;
        String unitId = e0_2.O(PM.readString(activity, activity.getString(R.string.pref_ad_interstitial_id), encode("aa")));
        // These checks come before the ready ad, so when ads are removed, the user is blocked or
        // the device is offline, not even a preloaded ad shows.
        if (adsRemoved || blockState == 0 || adShowing || fullScreenShowing || !isOnline(activity)) {
            callback.refresh();
            return;
        }
        if (interstitialAd != null && interstitialReady) {
            interstitialAd.setFullScreenContentCallback(new AdTask(this, callback, 1));
            // The flag is cleared before showing, so a second call cannot show the same ad.
            interstitialReady = Boolean.FALSE;
            interstitialAd.b(activity);
            return;
        }
        // This check comes after the ready ad, so a preloaded ad still shows after the unit id has
        // been switched off.
        if (unitId.contains("aa")) {
            callback.refresh();
            return;
        }
        pendingCallback = callback;
        // adShowing stays true until the timeout or the dialog's listeners clear it, and repeated
        // calls only run their callback.
        adShowing = true;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(activity.getString(R.string.ad_loading_message));
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setOnCancelListener(new AdCancelListener());
        loadingDialog.setOnDismissListener(new AdDismissListener());
        loadingDialog.show();
        // The old timeout is removed first, so at most one is pending. The delay is 5000 ms.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, 5000L);
        loadInterstitial(unitId);
    }

    /** Leaving a screen: a ready interstitial shows first; otherwise callback runs at once. */
    public void showAdThenBack(Activity activity, AdCallback callback) {
        this.context = activity;
        // Unlike showInterstitial, there is no online or adShowing check here.
        if (interstitialAd != null && interstitialReady && !adsRemoved && blockState != 0) {
            interstitialAd.setFullScreenContentCallback(new AdTask(this, callback, 1));
            interstitialReady = Boolean.FALSE;
            interstitialAd.b(activity);
            return;
        }
        callback.refresh();
    }

    public void loadRewarded(Context ctx, AdCallback callback) {
        // Only one rewarded ad is loaded or held at a time.
        if (rewardedLoading || rewardedAd != null) {
            return;
        }
        String unitId = e0_2.O(PM.readString(ctx, ctx.getString(R.string.pref_ad_rewarded_id), encode("aa")));
        if (unitId.contains("aa")) {
            return;
        }
        rewardedLoading = true;
        // The load is posted to the main looper, so it starts on the UI thread whichever thread
        // called.
        new Handler(Looper.getMainLooper()).post(new DeferredTask(this, ctx, unitId, newRequest(), callback));
    }

    /** The native ad row of the history list; with no ad the row's ad area goes away. */
    public void showNativeAd(View loadingView, FrameLayout placeholder, ShimmerFrameLayout shimmer, boolean flag) {
        // This uses the context of the latest caller, as set by getInstance or the other entry
        // points.
        String unitId = e0_2.O(PM.readString(context, context.getString(R.string.pref_ad_native_id), encode("aa")));
        if (unitId.contains("aa")) {
            hideNative(loadingView, placeholder, shimmer);
            return;
        }
        new com.google.android.gms.ads.AdLoader.Builder(context, unitId).withAdListener(new AdListener() {
            @Override
            public void c(LoadAdError error) {
                hideNative(loadingView, placeholder, shimmer);
            }
        }).build().loadAd(newRequest());
    }

    private static void hideNative(View loadingView, FrameLayout placeholder, ShimmerFrameLayout shimmer) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
    }

    /**
     * Only keys listed in these arrays are copied from a config. A key added to the config but not
     * here is ignored.
     */
    private static final int[] AD_UNIT_KEYS = {
            R.string.ad_banner_key, R.string.ad_banner_fallback_key, R.string.ad_app_open_key,
            R.string.ad_app_open_fallback_key, R.string.ad_app_open_source_key, R.string.pref_ad_appopen_enabled,
            R.string.pref_ad_banner_enabled, R.string.pref_ad_inline_banner_enabled,
            R.string.pref_ad_interstitial_id, R.string.pref_ad_interstitial_fallback_id, R.string.pref_ad_native_2_enabled,
            R.string.pref_ad_search_enabled, R.string.pref_ad_rewarded_id, R.string.pref_ad_native_id};
    private static final int[] AD_TEXT_KEYS = {R.string.ad_banner_attempt_key, R.string.pref_ad_banner_attempt};
    private static final int[] AD_INT_KEYS = {
            R.string.ad_level_key, R.string.ad_app_open_percent_key, R.string.ad_app_open_low_key,
            R.string.ad_app_open_high_key, R.string.pref_native_display_percentage, R.string.pref_ad_native_pref_ad_navigail_enabled,
            R.string.pref_ad_native_pref_ad_banner_enabled};

    private static final int[] FLOAT_KEYS = {R.string.g_data_id};
    private static final int[] INT_KEYS = {
            R.string.g_group_limit_id, R.string.k_recent_size_id, R.string.main_interstitial_counter,
            R.string.default_interval, R.string.cycle_interval, R.string.pref_iap_enabled, R.string.pref_one_time_buy,
            R.string.pref_plan_days};
    private static final int[] BOOLEAN_KEYS = {
            R.string.k_monetize, R.string.null_data_exists_flag, R.string.k_defaultalert, R.string.rewarded_plus,
            R.string.rewarded_inter, R.string.rate_frag, R.string.pref_show_plan_notice};
    private static final int[] TEXT_KEYS = {R.string.show_calc};

    /** The ad settings of config: unit ids (kept encoded), retry limits and percentages. */
    public void applyFetched(JSONObject config) throws JSONException {
        for (int id : AD_UNIT_KEYS) {
            String key = context.getString(id);
            // Keys missing from config keep their stored values.
            if (config.has(key)) {
                PM.writeString(context, key, encode(config.getString(key)));
            }
        }
        for (int id : AD_TEXT_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                PM.writeString(context, key, config.getString(key));
            }
        }
        for (int id : AD_INT_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                // getInt accepts a numeric string, as in the defaults. Any other value throws, and
                // the keys after it are not written, while earlier writes stay.
                PM.writeInt(config.getInt(key), context, key);
            }
        }
    }

    /** The app settings of config that nothing else writes. */
    public void applyStored(JSONObject config) throws JSONException {
        for (int id : FLOAT_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                // The value is narrowed from double to float.
                PM.writeFloat(context, key, (float) config.getDouble(key));
            }
        }
        for (int id : INT_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                PM.writeInt(config.getInt(key), context, key);
            }
        }
        for (int id : BOOLEAN_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                // getBoolean also accepts the strings "true" and "false".
                PM.writeBoolean(key, config.getBoolean(key), context);
            }
        }
        for (int id : TEXT_KEYS) {
            String key = context.getString(id);
            if (config.has(key)) {
                PM.writeString(context, key, config.getString(key));
            }
        }
    }

    /** The remote config defaults (res/xml/remote_config_defaults.xml) as key/value pairs. */
    public JSONObject readDefaults() throws Exception {
        JSONObject defaults = new JSONObject();
        XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults);
        String tag = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && tag != null) {
                if (tag.equals("key")) {
                    key = parser.getText();
                } else if (tag.equals("value")) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                // An entry is stored only when both a key and a value were seen. A later entry
                // with the same key overwrites the earlier one.
                if (parser.getName().equals("entry") && key != null && value != null) {
                    // Every value is stored as a string. The apply methods convert it, e.g. "3" to
                    // 3 and "true" to true.
                    defaults.put(key, value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        parser.close();
        return defaults;
    }

    /** No fetched config (offline or the fetch failed): the defaults apply. */
    public void useDefaults() {
        try {
            JSONObject defaults = readDefaults();
            // A failure in either step stops the rest, and whatever was already written stays.
            applyFetched(defaults);
            applyStored(defaults);
        } catch (Exception e) {
            app.util.ErrorLogger.log(context, AdManager.class.getSimpleName(), e);
        }
    }
}
