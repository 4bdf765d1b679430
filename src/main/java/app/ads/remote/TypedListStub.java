/*
 * Receives code 1 calls that carry a typed list, rebuilds the items as ErrorInfoParcel and passes
 * them to sendTypedList.
 */
package app.ads.remote;

import android.os.Parcel;

import java.util.ArrayList;

import client.TypedListCallback;

public abstract class TypedListStub extends RemoteStub implements TypedListInterface {
    public TypedListStub(String str) {
        super(str);
    }

    /**
     * Concrete subclasses must also implement TypedListCallback, because dispatch casts this
     * object to that type; every other code returns false.
     */
    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        ArrayList list = parcel.createTypedArrayList(ErrorInfoParcel.CREATOR);
        ParcelUtils.enforceNoDataAvail(parcel);
        ((TypedListCallback) this).sendTypedList(list);
        parcel2.writeNoException();
        return true;
    }
}
