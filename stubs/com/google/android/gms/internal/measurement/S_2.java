// Stand-in for the measurement setConditionalUserProperty task: with no service, it does nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class S_2 implements Runnable {
    public S_2(h0_2 client, Bundle bundle, int type) {
    }

    @Override
    public void run() {
    }
}
