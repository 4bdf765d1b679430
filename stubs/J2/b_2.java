// Stand-in for play-services Preconditions: k = checkNotNull, e = checkMainThread.
package J2;

import android.os.Looper;

public final class b_2 {
    public static Object k(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void e(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
