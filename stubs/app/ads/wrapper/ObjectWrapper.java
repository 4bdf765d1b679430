// Stand-in for the ads SDK's wrapped-object binder base: asInterface gives back the local wrapper (no remote one can be had here).
package app.ads.wrapper;

import android.os.Binder;
import android.os.IBinder;

public abstract class ObjectWrapper extends Binder implements AdapterCallback {
    private static final String DESCRIPTOR = "app.ads.wrapper.ObjectWrapper";

    public ObjectWrapper() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static AdapterCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return (AdapterCallback) binder.queryLocalInterface(DESCRIPTOR);
    }
}
