/*
 * Binder interface with two status requests answered through a listener, one taking an extra int.
 */
package app.ads.init;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdapterStatusService extends IInterface {

    void requestAdapterStatus(AdapterStatusListener adapterStatusListener) throws RemoteException;

    void requestAdapterStatusAt(AdapterStatusListener adapterStatusListener, int i) throws RemoteException;
}
