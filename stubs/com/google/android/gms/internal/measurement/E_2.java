// Stand-in for the receiver that waits for the measurement service's answer bundle: D0 waits up to the given millis for the answer bundle; E0 reads its "r" value.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class E_2 {
    private Bundle answer;
    private boolean answered;

    public synchronized void a(Bundle bundle) {
        this.answer = bundle;
        this.answered = true;
        notifyAll();
    }

    public synchronized Bundle D0(long millis) {
        long until = System.currentTimeMillis() + millis;
        while (!this.answered) {
            long left = until - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this.answer;
    }

    public static Object E0(Bundle bundle, Class type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return type.isInstance(value) ? value : null;
    }
}
