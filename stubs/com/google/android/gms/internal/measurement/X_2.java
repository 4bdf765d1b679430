// Stand-in for the measurement string-getter task (0 gmp app id, 1 app instance id, 3 screen name, 4 screen class): with no service, it answers an empty bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class X_2 implements Runnable {
    public final E_2 receiver;

    public X_2(h0_2 client, E_2 receiver, int type) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.a(new Bundle());
    }
}
