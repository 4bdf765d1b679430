/*
 * Binder proxy typed as AppOpenInterface that adds nothing to RemoteProxy.
 */
package app.ads.remote;

import android.os.IBinder;

public final class FullScreenProxy extends RemoteProxy implements AppOpenInterface {
    public FullScreenProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
