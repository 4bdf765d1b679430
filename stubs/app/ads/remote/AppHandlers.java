// Stand-in for the GMA util holder of the main-looper Handler.
package app.ads.remote;

import android.os.Handler;
import android.os.Looper;

public final class AppHandlers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppHandlers() {
    }
}
