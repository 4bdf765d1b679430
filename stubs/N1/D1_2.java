// Stand-in for the Google Mobile Ads client logger: g logs a remote-call failure, b a debug line.
package N1;

import android.util.Log;

public final class D1_2 {
    public static void g(Throwable e) {
        Log.w("Ads", "#007 Could not call remote method.", e);
    }

    public static void b(String message) {
        Log.d("Ads", message);
    }
}
