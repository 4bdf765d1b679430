// Stand-in for the GMA client logger's remote-call failure log: writes the exception to logcat under "Ads".
package app.ads.remote;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Ads", "#007 Could not call remote method.", throwable);
    }
}
