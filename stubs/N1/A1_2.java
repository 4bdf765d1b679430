// Stand-in for the Google Mobile Ads background executors: b runs tasks on one background thread.
package N1;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class A1_2 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
