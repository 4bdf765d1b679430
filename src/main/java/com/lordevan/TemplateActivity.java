/*
 * Base activity that makes startup wait for AppSession to be ready. Until the static
 * sdkInitialized flag is set, each onCreate calls AppSession.isReady with PM.instance and, if it
 * is not ready, calls F_2.s with it.
 */
package com.lordevan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordevan.ads.PM;

import session.AppSession;

public class TemplateActivity extends AppCompatActivity {
    public static boolean sdkInitialized;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!sdkInitialized) {
            if (!AppSession.isReady(PM.instance)) {
                com.google.android.gms.internal.play_billing.F_2.s(PM.instance);
                // The early return only leaves this method. Subclasses such as SettingsActivity
                // carry on after super.onCreate, and the flag stays false, so the check repeats on
                // the next creation.
                return;
            }
        }
        sdkInitialized = true;
    }
}
