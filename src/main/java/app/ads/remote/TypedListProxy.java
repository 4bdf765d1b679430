/*
 * Sends a list of parcelables as call code 1; TypedListStub reads that code back as
 * ErrorInfoParcel items.
 */
package app.ads.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class TypedListProxy extends RemoteProxy implements TypedListInterface {
    public TypedListProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void sendTypedList(List list) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        // writeTypedList writes the element count and then each element, which
        // createTypedArrayList on the receiving side reads back.
        obtainRequest.writeTypedList(list);
        transactVoidChecked(obtainRequest, 1);
    }
}
