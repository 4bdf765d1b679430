/*
 * Parcelable pair of a string key and an int value. Its equality is based on those two values, so
 * it can be used as a hash map key or set member.
 */
package app.ads.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import client.ParcelCreator;
import parcel.BaseParcelable;
import util.ErrorLogger;

public final class KeyedIntParcel extends BaseParcelable {
    public static final Parcelable.Creator<KeyedIntParcel> CREATOR = new ParcelCreator(29);
    public final String key;
    public final int value;

    public KeyedIntParcel(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any other type is never equal; otherwise both the keys and the boxed values must
        // pass ErrorLogger.equal.
        if (obj != null && (obj instanceof KeyedIntParcel)) {
            KeyedIntParcel keyedIntParcel = (KeyedIntParcel) obj;
            if (ErrorLogger.equal(this.key, keyedIntParcel.key) && ErrorLogger.equal(Integer.valueOf(this.value), Integer.valueOf(keyedIntParcel.value))) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes;
        // Arrays.hashCode accepts a null key.
        return Arrays.hashCode(new Object[]{this.key, Integer.valueOf(this.value)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ErrorLogger.beginObjectHeader(parcel, 20293);
        // Field numbering starts at 2: the key is field 2 and the value is field 3, and field 1 is
        // never written.
        ErrorLogger.writeString(parcel, 2, this.key);
        ErrorLogger.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.value);
        ErrorLogger.finishObjectHeader(parcel, header);
    }
}
