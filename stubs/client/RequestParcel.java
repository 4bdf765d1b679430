// Stand-in for GMA's AdRequestParcel: written as an empty safe-parcelable object.
package client;

import android.os.Parcel;

import parcel.BaseParcelable;
import util.ErrorLogger;

public final class RequestParcel extends BaseParcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ErrorLogger.finishObjectHeader(parcel, ErrorLogger.beginObjectHeader(parcel, 20293));
    }
}
