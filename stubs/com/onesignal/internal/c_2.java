// Stand-in for OneSignalImp: initialising and asking notification permission do nothing.
package com.onesignal.internal;

import android.content.Context;

public final class c_2 {
    private final D4.a_2 debug = new D4.a_2();
    private final Notifications notifications = new Notifications();

    public Object getDebug() {
        return debug;
    }

    public void initWithContext(Context context, String appId) {
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public static final class Notifications {
        public Object requestPermission(boolean fallbackToSettings, g4.a_2 continuation) {
            return Boolean.FALSE;
        }
    }
}
