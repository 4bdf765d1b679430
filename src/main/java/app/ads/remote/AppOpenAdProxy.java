/*
 * Binder proxy for an app-open ad object that uses only RemoteProxy's constructor.
 */
package app.ads.remote;

import android.os.IBinder;

public final class AppOpenAdProxy extends RemoteProxy {
    public AppOpenAdProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
