/*
 * Parcelable that pairs a string tag with a Bundle. It writes them as a header-framed object, with
 * the tag as field 1 and the bundle as field 2. Its CREATOR is a shared ParcelCreator built with
 * 26.
 */
package app.ads.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import client.ParcelCreator;
import parcel.BaseParcelable;
import util.ErrorLogger;

public final class BundleParcel extends BaseParcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(26);
    public final String tag;
    public final Bundle extras;

    public BundleParcel(Bundle extras, String tag) {
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here goes to finishObjectHeader after the last field, so every field
        // must be written between these two calls.
        int header = ErrorLogger.beginObjectHeader(parcel, 20293);
        ErrorLogger.writeString(parcel, 1, this.tag);
        ErrorLogger.writeBundle(parcel, 2, this.extras);
        ErrorLogger.finishObjectHeader(parcel, header);
    }
}
