package com.lordevan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.lordevan.ads.PM;
import com.lordevan.models.FData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.util.ErrorLogger;

/**
 * Runnable dispatcher: {@code new DataLoadTask(owner, a, b, case)}. Cases: 10 KWH (fills the inputs),
 * 11 KWHCalculator (downloads the calculator data).
 */
public final class DataLoadTask implements Runnable {
    /**
     * The three fields are cast per case. Case 10 expects a KWH, a Map and a Dialog. Case 11
     * expects a KWHCalculator and an Activity and never reads b.
     */
    public final Object owner;
    public final Object a;
    public final Object b;
    public final int type;

    public DataLoadTask(Object owner, Object a, Object b, int type) {
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.type = type;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 10:
                KWH.resetAdapterWithMap((KWH) this.owner, (Map) this.a, (Dialog) this.b);
                break;
            case 11: {
                // KWHCalculator.checkForUpdate: download the calculators (models.FData JSON) from the
                // data_url resource and store them with KWHCalculator.saveData. PM.dataLoadState is the
                // load state: 1 while the download runs, 2 once it has finished.
                KWHCalculator calculator = (KWHCalculator) this.owner;
                Activity activity = (Activity) this.a;
                // Only this step is posted to the UI thread. The download below blocks, so this
                // run has to be on a worker thread.
                calculator.runOnUiThread(new KWHCalculatorTask(calculator, 5));
                HttpURLConnection connection = null;
                try {
                    // If g_data_id was never stored, the version read here is 1.01. That value is
                    // copied to g_timestamp_id only after a successful parse.
                    float version = PM.readFloat(activity, activity.getString(R.string.g_data_id), 1.01F);
                    connection = (HttpURLConnection) new URL(activity.getString(R.string.data_url)).openConnection();
                    FData data;
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        data = new Gson().fromJson(reader, FData.class);
                    }
                    // These writes happen only once the JSON has parsed. A failed connection or
                    // parse leaves first_db and the stored version unchanged.
                    PM.writeBoolean("first_db", true, activity);
                    PM.writeFloat(activity, activity.getString(R.string.g_timestamp_id), version);
                    PM.dataLoadState = 2;
                    // saveData broadcasts ACTION_UPDATE_VIEW text=1, which hides the strip and reloads.
                    KWHCalculator.saveData(calculator, data, activity);
                } catch (Exception e) {
                    // An exception thrown by saveData also lands here, after dataLoadState is
                    // already 2.
                    ErrorLogger.log(activity, "KWHCalculator", e);
                    // text=2: the download failed; the strip is hidden and the empty list shown.
                    activity.getApplicationContext().sendBroadcast(new Intent("ACTION_UPDATE_VIEW")
                            .setPackage(activity.getPackageName()).putExtra("text", 2));
                } finally {
                    // The connection is still null if getString or openConnection threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
