// Stand-in for the GMA Parcelable.Creator dispatcher of the SDK parcels (25 ErrorInfoParcel, 26 BundleParcel, 27 VersionedIntParcel, 29 KeyedIntParcel): no SDK parcel is ever unparcelled here.
package client;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int type) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] newArray(int size) {
        throw new UnsupportedOperationException();
    }
}
