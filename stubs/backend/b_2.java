// Stand-in for datatransport's CreationContext: what a backend is created with.
package backend;

import android.content.Context;

public final class b_2 {
    public final Context applicationContext;
    public final k1.a_2 wallClock;
    public final k1.a_2 monotonicClock;
    public final String backendName;

    public b_2(Context applicationContext, k1.a_2 wallClock, k1.a_2 monotonicClock, String backendName) {
        this.applicationContext = applicationContext;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.backendName = backendName;
    }
}
