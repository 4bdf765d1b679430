// Stand-in for GMS dynamic.IObjectWrapper.Stub: asInterface gives the local wrapper or a proxy to the remote one.
package app.ads.wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.ads.remote.RemoteProxy;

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
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof AdapterCallback ? (AdapterCallback) local : new Proxy(binder);
    }

    private static final class Proxy extends RemoteProxy implements AdapterCallback {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR, 0);
        }
    }
}
