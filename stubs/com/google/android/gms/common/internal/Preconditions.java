// Stand-in for play-services Preconditions: checkNotNull, checkMainThread.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class Preconditions {
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
