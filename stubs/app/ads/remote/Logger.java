// Stand-in for the GMA client logger: writes the message to logcat under "Ads".
package app.ads.remote;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.w("Ads", message);
    }
}
