/*
 * Parcelable that carries a name, two ints and a version number. It writes them as a header-framed
 * object in which each int is written as a size-4 header followed by the raw value.
 */
package app.ads.remote;

import android.os.Parcel;
import android.os.Parcelable;

import client.ParcelCreator;
import parcel.BaseParcelable;
import util.ErrorLogger;

public final class VersionedIntParcel extends BaseParcelable {
    public static final Parcelable.Creator<VersionedIntParcel> CREATOR = new ParcelCreator(27);
    public final int version;
    public final int first;
    public final String name;
    public final int last;

    /**
     * The constructor takes its arguments in a different order from the field numbers (version,
     * name, first, last), so check the order when calling it.
     */
    public VersionedIntParcel(int version, String name, int first, int last) {
        this.version = version;
        this.first = first;
        this.name = name;
        this.last = last;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ErrorLogger.beginObjectHeader(parcel, 20293);
        ErrorLogger.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.first);
        ErrorLogger.writeString(parcel, 2, this.name);
        ErrorLogger.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.last);
        // The version is written last, as field 1000, after fields 1 to 3.
        ErrorLogger.writeHeader(parcel, 1000, 4);
        parcel.writeInt(this.version);
        ErrorLogger.finishObjectHeader(parcel, header);
    }
}
