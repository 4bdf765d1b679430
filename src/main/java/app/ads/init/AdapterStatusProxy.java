/*
 * Client side of the adapter-status binder interface. Each request obtains a parcel from
 * RemoteProxy, writes the listener as a binder interface plus any extra argument, and sends it
 * through transactVoidChecked with a method-specific transaction code; nothing is read back.
 */
package app.ads.init;

import app.ads.remote.RemoteProxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.remote.ParcelUtils;

public final class AdapterStatusProxy extends RemoteProxy implements AdapterStatusService {

    public AdapterStatusProxy(IBinder adapterStatusManager, String str, int i) {
        super(adapterStatusManager, str, i);
    }

    @Override
    public final void requestAdapterStatus(AdapterStatusListener adapterStatusListener) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeInterface(parcel, adapterStatusListener);
        // Code 1 carries only the listener.
        transactVoidChecked(parcel, 1);
    }

    @Override
    public final void requestAdapterStatusAt(AdapterStatusListener adapterStatusListener, int i) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelUtils.writeInterface(parcel, adapterStatusListener);
        // The int follows the listener, so the receiver must read them in that order; code 5
        // selects this variant.
        parcel.writeInt(i);
        transactVoidChecked(parcel, 5);
    }
}
