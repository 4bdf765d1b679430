// Stand-in for GMS dynamic.IObjectWrapper.Stub: asInterface gives the local wrapper (no remote one can be had here).
package app.ads.wrapper;

import android.os.Binder;
import android.os.IBinder;

public abstract class ObjectWrapper extends Binder implements AdapterCallback {
    private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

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
