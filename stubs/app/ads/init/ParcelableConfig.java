// Stand-in for GMA's RequestConfigurationParcel: an empty safe-parcelable object; reading skips the object.
package app.ads.init;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.BaseParcelable;
import util.ErrorLogger;

public final class ParcelableConfig extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableConfig> CREATOR = new Parcelable.Creator<ParcelableConfig>() {
        @Override
        public ParcelableConfig createFromParcel(Parcel parcel) {
            int header = parcel.readInt();
            int size = (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
            parcel.setDataPosition(parcel.dataPosition() + size);
            return new ParcelableConfig();
        }

        @Override
        public ParcelableConfig[] newArray(int size) {
            return new ParcelableConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ErrorLogger.finishObjectHeader(parcel, ErrorLogger.beginObjectHeader(parcel, 20293));
    }
}
