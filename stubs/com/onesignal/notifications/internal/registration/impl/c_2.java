// Stand-in for the OneSignal upgrade prompt's dialog button handler: does nothing.
package com.onesignal.notifications.internal.registration.impl;

import android.content.DialogInterface;

public final class c_2 {
    public static void a(d_2 prompt, DialogInterface dialog, int which) {
    }
}
