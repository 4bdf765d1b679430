/*
 * Static wrappers that build notification channels and groups, change a channel's sound and set a
 * Configuration's colorMode. NotificationChannel exists only from Android API level 26, so calls
 * need that level.
 */
package com.lordevan;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.net.Uri;

public abstract class NotificationHelper {

    public static void clearSound(NotificationChannel channel) {
        // Passing null for both sound and attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    public static void setSound(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, null);
    }

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createFallbackChannel() {
        // Fixed channel id, the name Miscellaneous and default importance.
        return new NotificationChannel("fcm_fallback_notification_channel", "Miscellaneous",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createRestoredChannel() {
        // Same pattern as the fallback channel, at low importance.
        return new NotificationChannel("restored_OS_notifications",
                "Restored", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannelGroup createChannelGroup(String id, String name) {
        return new NotificationChannelGroup(id, name);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void noop() { }
}
