// Stand-in for OneSignal DebugManager: setting the log level does nothing.
package com.onesignal.debug.internal;

import com.onesignal.debug.LogLevel;

public final class DebugManager {
    public void setLogLevel(LogLevel level) {
    }
}
