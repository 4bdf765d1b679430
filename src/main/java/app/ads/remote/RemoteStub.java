package app.ads.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side binder base; subclasses handle codes in dispatchTransact and return false for
 * unknown ones.
 */
public abstract class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String str) {
        attachInterface(this, str);
    }

    public abstract boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 0xFFFFFF are left to Binder first; lower codes are user calls and must carry
        // this stub's interface token, otherwise enforceInterface throws.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for user codes and for system codes that Binder did not handle.
        return dispatchTransact(i, parcel, parcel2);
    }
}
