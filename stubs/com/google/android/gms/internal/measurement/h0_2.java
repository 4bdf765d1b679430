// Stand-in for the measurement service's client: no measurement service can be had, so tasks run at once and find nothing (no user properties allowed).
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class h0_2 {
    private final Random random = new Random();

    /** generateEventId */
    public long d() {
        return this.random.nextLong();
    }

    /** getMaxUserProperties: no service answers, so none */
    public int c(String appId) {
        return 0;
    }

    /** Runs a task. */
    public void b(Runnable task) {
        task.run();
    }

    /** getConditionalUserProperties */
    public List f(String origin, String packageName) {
        return Collections.emptyList();
    }

    /** getUserProperties */
    public Map g(String origin, String name, boolean includeInternal) {
        return Collections.emptyMap();
    }
}
