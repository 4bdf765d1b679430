// Stand-in for OneSignalImp: initialising and asking notification permission do nothing.
package com.onesignal.internal;

import android.content.Context;

import com.onesignal.Continue;
import com.onesignal.debug.internal.DebugManager;

public final class OneSignalImp {
    private final DebugManager debug = new DebugManager();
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
        public Object requestPermission(boolean fallbackToSettings, Continue continuation) {
            // Always FALSE, as if permission were denied, and the continuation is never run.
            return Boolean.FALSE;
        }
    }
}
