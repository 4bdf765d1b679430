// Stand-in for the measurement single-string task (type 0 or 1): with no service, it does nothing.
package com.google.android.gms.internal.measurement;

public final class V_2 implements Runnable {
    public V_2(h0_2 client, String value, int type) {
    }

    @Override
    public void run() {
    }
}
