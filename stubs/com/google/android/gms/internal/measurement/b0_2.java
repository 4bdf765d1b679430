// Stand-in for the measurement user-property task: with no service, it does nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class b0_2 implements Runnable {
    public b0_2(h0_2 client, String origin, String name, Bundle params, boolean flag) {
    }

    @Override
    public void run() {
    }
}
