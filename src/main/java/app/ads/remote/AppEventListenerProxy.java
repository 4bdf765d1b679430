/*
 * Binder proxy typed as AdLoaderInterface that adds nothing beyond the RemoteProxy constructor.
 */
package app.ads.remote;

import android.os.IBinder;

public final class AppEventListenerProxy extends RemoteProxy implements AdLoaderInterface {
    public AppEventListenerProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
