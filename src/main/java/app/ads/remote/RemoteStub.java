/*
 * Server side of a binder interface: it registers itself under a descriptor and routes incoming
 * calls to the dispatchTransact method of its subclass.
 */
package app.ads.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        // attachInterface makes queryLocalInterface return this object for the descriptor, so
        // callers in the same process can use it directly instead of through a proxy.
        attachInterface(this, descriptor);
    }

    public abstract boolean dispatchTransact(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above LAST_CALL_TRANSACTION go to Binder first, while user codes must start
        // with the matching interface token or enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder does not handle also reach dispatchTransact, which returns
        // false for codes it does not know.
        return dispatchTransact(code, data, reply);
    }
}
