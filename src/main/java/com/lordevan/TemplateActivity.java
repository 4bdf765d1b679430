package com.lordevan;

import android.os.Bundle;

import com.lordevan.ads.PM;

/**
 * Base activity that runs a one-time setup check on the first create in the process.
 */
public class TemplateActivity extends androidx.appcompat.app.AppCompatActivity {
    public static boolean sdkInitialized;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the check fails, the static flag stays false, so every later create tries again.
        if (!sdkInitialized) {
            if (!session.AppSession.isReady(PM.instance)) {
                com.google.android.gms.internal.play_billing.F_2.s(PM.instance);
                return;
            }
        }
        sdkInitialized = true;
    }
}
