// Stand-in for GMA's AdErrorParcel (code 1, message 2, domain 3); toAdError gives the LoadAdError stand-in m1.j_2.
package client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import parcel.BaseParcelable;
import util.ErrorLogger;

public final class AdErrorParcel extends BaseParcelable {
    public static final Parcelable.Creator<AdErrorParcel> CREATOR = new Parcelable.Creator<AdErrorParcel>() {
        @Override
        public AdErrorParcel createFromParcel(Parcel parcel) {
            HashMap<Integer, Object> f = ParcelCreator.readFields(parcel, 0);
            Object code = f.get(1);
            return new AdErrorParcel(code == null ? 0 : (Integer) code, (String) f.get(2), (String) f.get(3));
        }

        @Override
        public AdErrorParcel[] newArray(int size) {
            return new AdErrorParcel[size];
        }
    };

    public final int code;
    public final String message;
    public final String domain;

    public AdErrorParcel(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public m1.j_2 toAdError() {
        return new m1.j_2(this.code, this.message);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ErrorLogger.beginObjectHeader(parcel, 20293);
        ErrorLogger.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ErrorLogger.writeString(parcel, 2, this.message);
        ErrorLogger.writeString(parcel, 3, this.domain);
        ErrorLogger.finishObjectHeader(parcel, header);
    }

    @Override
    public String toString() {
        return "{ Code: " + this.code + ", Message: " + this.message + ", Domain: " + this.domain + " }";
    }
}
