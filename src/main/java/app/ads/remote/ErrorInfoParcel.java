/*
 * Parcelable that carries an error message, a fatal flag, a numeric code and a domain string. It
 * writes them as a header-framed object with field numbers 1 to 4.
 */
package app.ads.remote;

import android.os.Parcel;
import android.os.Parcelable;

import client.ParcelCreator;
import parcel.BaseParcelable;
import util.ErrorLogger;

public final class ErrorInfoParcel extends BaseParcelable {
    public static final Parcelable.Creator<ErrorInfoParcel> CREATOR = new ParcelCreator(25);
    public final String message;
    public final boolean fatal;
    public final int code;
    public final String domain;

    /**
     * The constructor takes its arguments in a different order from the field numbers (code,
     * message, domain, fatal), so check the argument order when calling it.
     */
    public ErrorInfoParcel(int code, String message, String domain, boolean fatal) {
        this.message = message;
        this.fatal = fatal;
        this.code = code;
        this.domain = domain;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ErrorLogger.beginObjectHeader(parcel, 20293);
        ErrorLogger.writeString(parcel, 1, this.message);
        // A boolean goes out as a header for field 2 with size 4 and then a raw int, so true is
        // written as 1 and false as 0.
        ErrorLogger.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.fatal ? 1 : 0);
        // The code is written the same way as the flag, as a size-4 header for field 3 followed by
        // the int.
        ErrorLogger.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.code);
        ErrorLogger.writeString(parcel, 4, this.domain);
        ErrorLogger.finishObjectHeader(parcel, header);
    }
}
