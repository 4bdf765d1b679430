// Stand-in for GMS AbstractSafeParcelable: a Parcelable whose describeContents is 0.
package parcel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
