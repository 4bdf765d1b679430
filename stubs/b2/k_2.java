// Stand-in for gms TaskExecutors: a = MAIN_THREAD (posts to the main looper).
package b2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
