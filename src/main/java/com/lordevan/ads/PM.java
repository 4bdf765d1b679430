/*
 * Application class that sets up OneSignal push notifications at start and serves as a shared
 * store of typed settings for the app. Every read and write goes through one SharedPreferences
 * instance cached in a static field, and each write commits synchronously. As a process lifecycle
 * observer, it tests an app-open setting on each ON_START and may ask the foreground tracker to
 * show an ad.
 */
package com.lordevan.ads;

import a3.e0_2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.ErrorLogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordevan.R;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.debug.internal.DebugManager;
import com.onesignal.internal.OneSignalImp;

import java.util.ArrayList;
import java.util.List;

public class PM extends Application implements LifecycleObserver {
    /**
     * Set in onCreate; also used as the context for error logging.
     */
    public static PM instance;
    public static Context appContext;
    public static SharedPreferences preferences;

    public static int dataLoadState, reloadCount;
    public static ForegroundAdTrigger foregroundTracker;

    public static boolean readBoolean(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static SharedPreferences getPreferences(Context context) {
        // Caches the default preferences of the first context passed; later contexts get the same
        // object, so callers may pass any context.
        if (PM.preferences == null) {
            PM.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return PM.preferences;
    }

    public static float readFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * Takes the default first and the key last, unlike readString and readFloat.
     */
    public static int readInt(int defaultValue, Context context, String key) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static List readStringList(Context context, String key) {
        List<String> list = new ArrayList<>();
        SharedPreferences sharedPreferences = getPreferences(context);
        try {
            String str = sharedPreferences.getString(key, null);
            // Parses the stored JSON into a string list. A missing value gives null, which every
            // caller checks; an unreadable one is logged and yields an empty list.
            return new Gson().fromJson(str, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            // The log tag is AdManager's class name, not this class's.
            ErrorLogger.log(instance, AdManager.class.getSimpleName(), e);
        }

        // Reached only when parsing threw.
        return list;
    }

    public static String readString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void writeBoolean(String key, boolean value, Context context) {
        // commit writes before returning, and its success result is dropped; the other write
        // methods work the same way.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void writeFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    public static void writeInt(int value, Context context, String key) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static void writeString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        // OneSignal initialization
        kotlin.Lazy oneSignal = OneSignal.oneSignal;

        ((DebugManager) ((OneSignalImp) oneSignal.getValue())
                .getDebug()).setLogLevel(LogLevel.VERBOSE);

        // The app id comes from the onesignal_app_id string resource and is passed to
        // initWithContext after verbose logging is set; the permission request that follows does
        // not fall back to the settings screen.
        String oneSignalAppId = getResources().getString(R.string.onesignal_app_id);
        ((OneSignalImp) oneSignal.getValue())
                .initWithContext(this, oneSignalAppId);

        ((OneSignalImp) oneSignal.getValue()).getNotifications().requestPermission(false, Continue.none());
        // Registering with ProcessLifecycleOwner makes onMoveToForeground run when the app as a
        // whole comes to the foreground, not on each activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        foregroundTracker = new ForegroundAdTrigger(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        try {
            // The default is AdManager.encode of the key text. The ad shows only when the stored
            // value, after e0_2.O, differs from that key text, ignoring case. Any exception is
            // only logged.
            if (!e0_2.O(readString(instance, getString(R.string.pref_ad_appopen_enabled), AdManager.encode(getString(R.string.pref_ad_appopen_enabled))))
                    .equalsIgnoreCase(getString(R.string.pref_ad_appopen_enabled))) {
                foregroundTracker.showAd();
            }
        } catch (Exception e) {
            ErrorLogger.log(instance, AdManager.class.getSimpleName(), e);
        }
    }
}
