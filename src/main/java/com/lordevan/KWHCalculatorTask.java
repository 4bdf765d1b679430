package com.lordevan;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import callback.ActionCallback;
import codec.StringDecoder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.concurrent.DirectExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.Gson;
import loader.AdLoader;
import app.util.ErrorLogger;
import app.stamp.LocalStampDatabase;
import app.kwh.support.SupportHelper;
import session.AppSession;

import com.lordevan.ads.AdManager;
import com.lordevan.ads.ForegroundAdTrigger;
import com.lordevan.ads.NoResultCallback;
import com.lordevan.ads.PM;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runnable that carries out one of several activity actions, picked by taskId. Cases 0 and 1 do
 * blocking database and parsing work. Cases 2 and 3 touch views, so they must be posted to the UI
 * thread. Unknown ids fall through to the same reload as case 4.
 */
public final class KWHCalculatorTask implements Runnable {
    public final int taskId;
    public final KWHCalculator activity;

    public KWHCalculatorTask(KWHCalculator activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each case reads the activity afresh from the field. Nothing carries over between runs of
        // the same instance.
        switch (taskId) {
            case 0:
                KWHCalculator activity = KWHCalculatorTask.this.activity;
                activity.helper.getClass();
                // Seeding only happens while the stamp table has fewer than 100 rows and the
                // "first_db" flag is unset. A table that is already populated is never overwritten
                // here.
                SQLiteDatabase db = LocalStampDatabase.getInstance(activity).getReadableDatabase();
                // The cursor from rawQuery is used only for its count.
                Cursor stamps = db.rawQuery("select * from google_app_measurement_local_stamp", null);
                int stampCount = stamps.getCount();
                stamps.close();
                if (stampCount < 100
                        && !PM.readBoolean("first_db", activity)) try {
                    activity.gson = new Gson();
                    // The decoded text has one leading character before the JSON starts, so
                    // substring(1) drops it before deserialising. If the decoded text were empty,
                    // substring(1) would throw, and the catch below would log it.
                    String stampsJson = StringDecoder.decode("H3dReGPe7/Zbynb+Gv2caB9DCHsvcMK3cDCecHs2SQqN80gaxHzgpKgwkk+zcR23OBvF1PufiyDa4yMq12V70IXhi8+cXwo0YJXP6um1F80d3B/Ygv99CMepClrOezPRmr+zu/dhe4UY5X/4Cqu16bwhzPlxTIwQZvwYOBuSeamNfmpDoB2sWq6jd3ouFuK277CGf6hwua4f/5tR18aLlw+Pq1GEGLkXcQuofKrtSERkwgPzBqNzl6pmlPUIr+MRffPElIkB46mF7eWA39ICcfj63x7r83FbI3Q7fAmJyQrZKFkntnPt9bGa+3YJ+GNmtyD4xwyqBgiCqUL5sFB45GnczuCOR4TUO5+t1gPsfD3yCfBzvKp9Dy/jr1Kt/6Ny2cfeonHtctI88tvlmctMyFHldeEB4lW7HNndzNS+7D0u9EB+tOWAcSQol2mgfGUlR0tv3c5e3JcIV+B4v7PAapTrPHs719WCs7zHyDhoBRAkmHXvme+2c4KQAcVzanqKVm8TVo8pylEfCSRvxKpjF9EJTODsa8IdH8tMkQSIsNYozsh8UApnt9ofxzFL1HyxvzIb8Dv2uUEa/42X/BX7iA2rhws5eq6rbZUSOp8Lc12VyGNCEsYnXY7HlksVpwy+mHNq5jYiXK6VGdgWj2F9rafzYFuIJqt920WhYT3eYdXHlyZ3pJZnllRSqM8FzwSDfmpMelaBo33d2qgrJSNDT3BU9idZ43bcLcGxOPmN+RncaI58HxbSahphdTgxefRKhNnNyg5ggL33TTr1pbIyIewWawSdt94c3gPeBvIxduw/0KAd+U3aw2Ve7Q8Lja+j6lTw0l9cLaAjrQ4rcqnnk13xVs8qB2pInzXt7LvGPwjQAHA0FYbeoxD0W2Tr9xUVWKPxgmGrBw6KANicSsSwQvBLC2F3rhhVS1Qf+3Qo6xLao4OHDhLFIf/0oNCa25GBZZCIiGbOwCvedIEUIzSEEWTgixAZIksc5XbBpMkOJHFQ/t/+OfOfrIsCXSjRr8rMTfitMKbHPlUDEsrNq9OgJOSOklOWUSjiQZf7PnDK6XbQQhu8ZlM+zyaepmcHuvCwonCKgKDF4Rx5cydphdeH/4da1T3CxYzBQJ+OcOO1sVF1/FHBAjQJr4Zs3FhgMmG6Ujm0EMWK8B0JQeW8+fW6kOoHzXfA1G+xPV1EDUXaaX9GecSBq8T2Ko9Vfj73HA3BxODXjS9PUNBgxj5WfWH/PwM6eH5yBQ2g4RxXXLbTB+fkDoVaU+OdC9lXUOgY5t32+x9QKgwtbdX3V4hoSSV+suIsz8dR49+8mWlthlobLpceRicgWvvVyuTr810h7zndx+1keKGXHeDprD9hbCCY/UMtXoykuzuOLUGpO3Es6hLAJqcVX/xRbXC4taFUe7HIzh59Eaj+R7IDstvVhu8xV6+A/ALdaor14NOrOo4Nj7c+ZCzay+HTO09Fm+/o2XE5klNu866vRwbzalOoho6BJ2GxFiWYddyfHdzZgRgS8+QDOvY9x1eyKBM/CcG4SmptTbgaX5+TCe6q21kYtKm2vfeFC+CihnzKpk0mcv7I3jkX4Skw+jDKbOdXYKDZDZakEq4Y6SJPiONa+oNvMI92LkbrbdpIHxy3hVQ4ZgD6RhqPlnauUQIdTA6fUw2HcLlPF45UAlWaDRhrXzAEYTloBeCyeafwZOjBlWquTRYbFZw+P9fnlWCaY2Uym1MubwFRNIGIliciQEkZCq85hglfbfHcc63hKaoaTs52TxezG959c2efIM1qowOE5cyqF/MaMmpzkpBoELUmBDgReonbBOJ4SdLVKReI95oSYfA9JPIr9YCQrEHkIoF4wXSLT7x3QuEK3RnRIpFoOb+cZhkAmNSmucZNyLLDAJHIoEVF7VMD5CNoL/baoYYfw4hy+D9Lsq1DEZuSgahQaLWSiKJWQ0uLJNfX17eubPS+AW4P5atxzLcg819vhvngKAgE2QowJKJ4rg4YEy3KiLY2jE9/WKcgETwezkHuei39e0LL3Qig6Vui2Y0htw8jtBHEJmTZTJjJDYI2Lf7Gejioqu+lFwkDP7HOm7rfOdvxrk8w7pWgUHuZ+ubfn2SEEKXp1AsTZ6yMqeDDay0RR8HGwCILBxWoi+/8vA4P7P8pEt8Hn2YSdS3nebkyxWZc/3o3qEeG12t4LgdR+hH+XPau+xZlhbldZqafuT1nVYE0dcTKxVUYdmJLGOQ7A9NIJB5ggPJC54dkqJbBd3g2o91XDSO4RBkNlfZtgcKzpl2wIybhWd10lmhPRLQfy+lYch7Bl3y6U4GXZqOEcb8QETe9GApzXNhZmAT+z6BmNd45EryYBgJNrc337tYK4bQYKINh1TZy/9Yj3w==")
                            .substring(1);
                    // The TypeToken keeps the generic element type: a list of calculator maps.
                    List dataList = (List) activity.gson.fromJson(stampsJson, new StampListType().getType());
                    // Same one-character prefix as the stamps payload. It is dropped the same way.
                    String languagesJson = StringDecoder.decode("Q6UhsgNU/CFodYiUv4cqqBbYLH92ucPwovj2mTcpdVZk2ehIeKDEMJ6+Q7MjlmIeIYkraOS5JeXanmOvnezAnGXwlbGtL2JUcpxRiqeYPaQhc7C9D092xEyQLH2kIKMM8edSi5OYxanrGb7E62kQhLL6NfwkYH/9UfVYwF/YLMKSuY/K++cEIIP3dGvMolpXVLVJBsaFANkomFEw9s+mcUX78kJg7Oh7cMZQcyR4PfR26GGd9QrgUl9zo9tmnsFcVxEdPpooUsN3MivsEfZ7pH3IaKhnKIe7sB3r3As0g6q4WkkXDw4TtDLZwjss0VEOpv53fkiadr8E1+MtfEBsnCoDjFrLRF+cCcHkFe/gVO42C6YYY8JSqD0mREJmNuepYDf3IFY72WD9h4GjTrlXDYRhhsJgEt4EObAnOmNeqVCS5ggm2DjRqEw9OpowI6VOlhIGF6QpStbOfG+g4bOqyVxQlRZsy0tAh4jGRaCI5PZITGD2FuKcUSJzeZV7TgGMDeEwoTB7pnQQP92tllVmUwnoZh9Itl09U7AaGI2ipc8ZjfZmKcyeVWDnMZ392de/FQ/qIj4MY8oBMbwxdX+61PJN70PgQVldnnKt1Xs/7jotBZqoI+vzush3pmS9XFYWvWsCAXUDgqu7RwJOkpDCzvhVzmqO56drswZNFIPyorcyToHXCigMUrlsZw+UlOpg45coLw5mzQcoyV/ae78FE51wiv7dzxlKOsSIInhHljFQfTbTXrKtI6Z6W7lQk9swyv9oY4NXDQp6NN8rRO1v5YiP0CmLzpIFdFUzUQnPf+gP2+TrReuZ/EV7yea/R8FzHn/+Bwoqx1iHbCSSQxxxbCRtsehx/3D+OARt7f/ruEwmElhqOPUXQAEg/O3lh2XR1HBVunPv4kyXSc5NsFViySlbOGZYPvoRHRCzQFBsQqatfklFW/m/8EPEDLqoR0CRnry0NknxBgBnzLRuU/dazdN+CIk5PDcENlOlDLOasSKwQEKMcW4H8rQyj5k7C8B/mmEKiim+i3EHtIhJxA2xUJyeeMX8EG6eTQdpJ1iYL0lxX6wufXVGgGi8yL5hHiKERRLqZkh8IodUMmJw0drw9Zg/jeQttDJWFxNYcVAsBnX5dQ1JtI5xLuGIcUx9rKa/7kZkWXVbOU9cnewKT/OI+r2BTZ63/hV2Gx/p9B1c40EnEtrcgB++WRnW1TiFaZ56tQP8lINqGfiEaBfVXHWvoj//wrmVEs8XlxKBnShvkqc=")
                            .substring(1);
                    List languageList = (List) activity.gson.fromJson(languagesJson, new UnitListType().getType());
                    // Write order matters: stamps are upserted first, then groups are replaced,
                    // then units are added. Reloading only after all three means the
                    // UI never sees a partly seeded store.
                    LocalStampDatabase instance = LocalStampDatabase.getInstance(activity);
                    instance.upsertStamps(dataList, "");
                    instance.replaceGroups(null, "");
                    instance.insertUnits(languageList);
                    // loadData touches views, so the reload is posted to the UI thread as task 4
                    // instead of being called from this worker.
                    activity.runOnUiThread(new KWHCalculatorTask(activity, 4));
                } catch (Exception e) {
                    ErrorLogger.log(activity, "KWHCalculator", e);
                }
                break;
            case 1:
                int defaultFlag = KWHCalculator.DEFAULT_FLAG;
                KWHCalculator activity1 = KWHCalculatorTask.this.activity;
                activity1.getClass();
                // A blocked user gets the enable_frag counter reset to 0, and none of the ad or
                // remote-config setup below runs.
                if (PM.readBoolean("blockUser", activity1)) {
                    PM.writeInt(0, activity1, activity1.getString(R.string.enable_frag));
                    break;
                }
                // The foreground trigger is installed before the manager is configured, so it
                // exists even if a later config step fails.
                PM.foregroundTracker = new ForegroundAdTrigger(activity1.getApplication());
                AdManager manager = AdManager.getInstance(activity1);
                manager.context = activity1;
                FirebaseRemoteConfig remoteConfig = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).getDefault();
                manager.remoteConfig = remoteConfig;
                int[] fetchIntervals = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
                FirebaseRemoteConfigSettings.Builder settings = new FirebaseRemoteConfigSettings.Builder();
                settings.a = 60L;
                settings.b = 86400L;
                remoteConfig.getClass();
                // Settings are applied asynchronously on the config's own executor. The defaults
                // and fetch below do not wait for this to finish.
                q3.o_2 settingsTask = new q3.o_2(remoteConfig, 2, settings);
                Tasks.call(remoteConfig.executor, settingsTask);
                FirebaseRemoteConfig remoteConfig2 = manager.remoteConfig;
                Context context2 = remoteConfig2.context;
                HashMap defaultsMap = new HashMap<>();
                XmlResourceParser parser = null;
                // read the key/value defaults from the XML resource
                try {
                    Resources resources = context2.getResources();
                    if (resources == null) {
                        Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                    } else {
                        // The defaults file is a flat list of entry elements, each holding one key
                        // and one value text node. Only these three tag names are understood.
                        parser = resources.getXml(R.xml.remote_config_defaults);
                        int eventType = parser.getEventType();
                        String curentTag = null;
                        String currentKey = null;
                        String currentValue = null;
                        // The numbers are XmlPullParser event constants: 1 END_DOCUMENT, 2
                        // START_TAG, 3 END_TAG, 4 TEXT.
                        while (eventType != 1) {
                            if (eventType == 2) {
                                curentTag = parser.getName();
                            } else if (eventType != 3) {
                                // Text is only kept when it falls directly inside a known tag.
                                // Whitespace after a closing tag is ignored because curentTag is
                                // reset to null on every END_TAG.
                                if (eventType == 4 && curentTag != null) {
                                    if (curentTag.equals("key")) {
                                        currentKey = parser.getText();
                                    } else if (curentTag.equals("value")) {
                                        currentValue = parser.getText();
                                    } else {
                                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    }
                                }
                            } else {
                                // An entry is stored only if both key and value were seen. Either
                                // way both are cleared, so a value never leaks into the next
                                // entry. A repeated key keeps the last value.
                                if (parser.getName().equals("entry")) {
                                    if (currentKey == null || currentValue == null) {
                                        Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                    } else {
                                        defaultsMap.put(currentKey, currentValue);
                                    }
                                    currentKey = null;
                                    currentValue = null;
                                }
                                curentTag = null;
                            }
                            eventType = parser.next();
                        }
                    }
                } catch (XmlPullParserException | IOException e2) {
                    Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e2);
                } finally {
                    if (parser != null) {
                        parser.close();
                    }
                }
                try {
                    Date date = ConfigContainer.DEFAULTS_FETCH_TIME;
                    new JSONObject();
                    Date date2 = ConfigContainer.DEFAULTS_FETCH_TIME;
                    JSONArray array = new JSONArray();
                    JSONObject metadata = new JSONObject();
                    // An empty map still produces a valid, empty defaults object.
                    JSONObject configs = new JSONObject(defaultsMap);
                    ConfigContainer defaults = new ConfigContainer(configs, date2, array, metadata, 0L);
                    remoteConfig2.defaultConfigsCache.put(defaults).onSuccessTask(DirectExecutor.INSTANCE, new NoResultCallback(13));
                } catch (JSONException e3) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e3);
                    // On a JSON error the defaults step is abandoned. The fetch below still runs.
                    Tasks.forResult(null);
                }
                try {
                    ConnectivityManager cm = (ConnectivityManager) manager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A fetch is only attempted with an active, connected network. Offline startup
                    // goes straight to useDefaults so the ads config is never left empty.
                    if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                        Task fetchTask = manager.remoteConfig.fetchAndActivate();
                        // Two listeners are attached to the same fetch. The first runs on a
                        // dedicated single-thread executor.
                        fetchTask.addOnSuccessListener(Executors.newSingleThreadExecutor(), new ActionCallback(3, manager));
                        ActionCallback completeCallback = new ActionCallback(28, manager);
                        fetchTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, completeCallback);
                    } else {
                        manager.useDefaults();
                    }
                } catch (Exception e4) {
                    manager.useDefaults();
                    ErrorLogger.log(manager.context, AdManager.class.getSimpleName(), e4);
                }
                try {
                    // A stored "st" value takes precedence. The decoded built-in config is used
                    // only when nothing has been stored yet.
                    manager.cachedConfig = PM.readString(manager.context, "st", AdManager.decodeConfig(StringDecoder.decode(manager.configKey)));
                    Context context3 = manager.context;
                    String r = PM.readString(context3, context3.getString(R.string.show_calc), "");
                    // The cached config is applied only while the show_calc preference is empty.
                    // Once it has a value, this startup path leaves the manager's state alone.
                    if (TextUtils.isEmpty(r)) {
                        JSONObject config = new JSONObject(manager.cachedConfig);
                        manager.applyFetched(config);
                        manager.applyStored(config);
                    }
                } catch (JSONException e5) {
                    ErrorLogger.log(manager.context, AdManager.class.getSimpleName(), e5);
                }
                break;
            case 2:
                activity = KWHCalculatorTask.this.activity;
                // The progress bar is hidden whether or not any groups loaded.
                activity.progressBar.setVisibility(View.GONE);
                // A null or empty group list shows the empty view instead of the list.
                if (activity.groups != null && activity.groups.size() > 0) {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    activity.recyclerView.setAdapter(activity.adapter);
                    // The cache is sized to the full group count so every row view is kept and not
                    // rebound while scrolling.
                    activity.recyclerView.setItemViewCacheSize(activity.groups.size());
                    activity.adapter.clickListener = new ActionCallback(25, activity);
                    // Interstitial and rate logic only starts after more than one ad has been
                    // shown. Before that, the banner layout is shown when online.
                    if (PM.dataLoadState > 1) {
                        boolean isRuablePlus = PM.readBoolean(activity.getString(R.string.rewarded_plus), activity);
                        activity.helper.getClass();
                        // This is true only when the interstitial counter is non-zero, the rate
                        // flag is set, the user is not ad-free, and rewarded_plus is off.
                        boolean isRewarded = PM.readInt(0, activity, activity.getString(R.string.main_interstitial_counter)) != 0
                                && PM.readBoolean(activity.getString(R.string.rate_frag), activity)
                                && !AppSession.hasFullAccess(activity)
                                && !PM.readBoolean(activity.getString(R.string.rewarded_plus), activity);
                        activity.helper.getClass();
                        // The ad branch runs when the rate dialog is not due. It also runs when it
                        // is due but the rewarded conditions hold without rewarded_plus.
                        if (!SupportHelper.shouldShowRateDialog(activity) || isRewarded && !isRuablePlus) {
                            boolean isInter = PM.readInt(0, activity, activity.getString(R.string.default_interval)) != 0;
                            boolean isRewardedInter = PM.readBoolean(activity.getString(R.string.rewarded_inter), activity);
                            // share_frag_share or rewarded_plus suppresses ads entirely, and only
                            // a log line is written.
                            if (PM.readBoolean(activity.getString(R.string.share_frag_share), activity) || isRuablePlus) {
                                Log.i("KWHCalculator", "setGroupAdapter: ");
                            } else if ((!activity.isAdShown && isInter) && isRewardedInter && !isRuablePlus) {
                                // The transparent, undimmed, cancellable dialog covers the screen
                                // while the loader works. It is handed to the loader, which is
                                // responsible for dismissing it.
                                Dialog dialog = new Dialog(activity);
                                Window window = dialog.getWindow();
                                Objects.requireNonNull(window);
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_loading);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.getWindow().setDimAmount(0.0f);
                                dialog.show();
                                // lazily create the shared loader instance
                                AdLoader adLoader;
                                // The nested locks on AdLoader and LocalStampDatabase make the
                                // null check and creation atomic, so only one shared loader is
                                // ever created.
                                synchronized (AdLoader.class) {
                                    synchronized (LocalStampDatabase.class) {
                                        if (AdLoader.instance == null) {
                                            AdLoader.instance = new AdLoader(0, null);
                                        }
                                    }
                                    adLoader = AdLoader.instance;
                                }
                                adLoader.show(activity, dialog);
                            } else {
                                // When no ad applies, the network dialog is shown instead, through
                                // task 3.
                                activity.runOnUiThread(new KWHCalculatorTask(activity, 3));
                            }
                        }
                        // While the list is showing and the ad count is past the threshold, the
                        // banner layout is always hidden.
                        activity.adLayout.setVisibility(View.GONE);
                    } else {
                        activity.helper.getClass();
                        if (SupportHelper.isNetworkConnected(activity)) {
                            activity.adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    activity.helper.getClass();
                    if (SupportHelper.isNetworkConnected(activity)) {
                        activity.adLayout.setVisibility(View.VISIBLE);
                    }
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                activity = KWHCalculatorTask.this.activity;
                // The dialog's return value replaces isAdShown, so this flag tracks whatever the
                // dialog reports.
                activity.isAdShown = activity.helper.showNetworkDialog(activity, null, activity.isAdShown, false);
                break;
            case 4:
                defaultFlag = KWHCalculator.DEFAULT_FLAG;
                KWHCalculatorTask.this.activity.loadData(KWHCalculatorTask.this.activity);
                break;
            case 5:
                defaultFlag = KWHCalculator.DEFAULT_FLAG;
                Toast.makeText(KWHCalculatorTask.this.activity.getApplicationContext(), "Wait...Downloading Calculators !", Toast.LENGTH_LONG).show();
                break;
            default:
                defaultFlag = KWHCalculator.DEFAULT_FLAG;
                KWHCalculatorTask.this.activity.loadData(KWHCalculatorTask.this.activity);
                break;
        }
    }
}
