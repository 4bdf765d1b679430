// Stand-in for the Play Billing client and account sign-in: it connects at once, nothing is ever purchased, and no purchase flow starts.
package com.google.android.gms.internal.play_billing;

import android.app.Activity;
import android.content.Context;

public final class F_2 {
    public static boolean connected;

    /** Starts the billing client (connects at once). */
    public static void s(Context context) {
        connected = true;
    }

    /** Launches the account/purchase flow: nothing happens, nothing is bought. */
    public static void o(Activity activity, Object task) {
        connected = true;
    }

    public static boolean isPurchased(Context context) {
        return false;
    }
}
