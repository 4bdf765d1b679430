// Stand-in for the measurement logEvent task: with no service, it does nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class T_2 implements Runnable {
    public T_2(h0_2 client, String origin, String name, Bundle params, int type) {
    }

    @Override
    public void run() {
    }
}
