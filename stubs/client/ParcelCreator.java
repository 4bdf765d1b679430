// Stand-in for the GMA Parcelable.Creator dispatcher: reads the safe-parcelable fields of the SDK parcels (25 ErrorInfoParcel, 26 BundleParcel, 27 VersionedIntParcel, 29 KeyedIntParcel).
package client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.ads.remote.BundleParcel;
import app.ads.remote.ErrorInfoParcel;
import app.ads.remote.KeyedIntParcel;
import app.ads.remote.VersionedIntParcel;

public final class ParcelCreator implements Parcelable.Creator {
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one safe-parcelable object into field id -> value: 4-byte fields are ints, the field
     * bundleField is a Bundle, any other field is a String.
     */
    public static HashMap<Integer, Object> readFields(Parcel parcel, int bundleField) {
        HashMap<Integer, Object> fields = new HashMap<>();
        int header = parcel.readInt();
        int end = readSize(parcel, header);
        end += parcel.dataPosition();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        while (parcel.dataPosition() < end) {
            int fieldHeader = parcel.readInt();
            int size = readSize(parcel, fieldHeader);
            int start = parcel.dataPosition();
            int id = fieldHeader & 0xFFFF;
            Object value;
            if (size == 4) {
                value = parcel.readInt();
            } else if (id == bundleField) {
                value = parcel.readBundle(ParcelCreator.class.getClassLoader());
            } else {
                value = parcel.readString();
            }
            fields.put(id, value);
            parcel.setDataPosition(start + size);
        }
        parcel.setDataPosition(end);
        return fields;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    private static int intField(HashMap<Integer, Object> fields, int id) {
        Object value = fields.get(id);
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        HashMap<Integer, Object> f = readFields(parcel, this.type == 26 ? 2 : 0);
        switch (this.type) {
            case 25:
                return new ErrorInfoParcel(intField(f, 3), (String) f.get(1), (String) f.get(4), intField(f, 2) != 0);
            case 26:
                return new BundleParcel((Bundle) f.get(2), (String) f.get(1));
            case 27:
                return new VersionedIntParcel(intField(f, 1000), (String) f.get(2), intField(f, 1), intField(f, 3));
            case 29:
                return new KeyedIntParcel((String) f.get(2), intField(f, 3));
            default:
                throw new IllegalArgumentException("Unknown parcel type " + this.type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.type) {
            case 25:
                return new ErrorInfoParcel[size];
            case 26:
                return new BundleParcel[size];
            case 27:
                return new VersionedIntParcel[size];
            case 29:
                return new KeyedIntParcel[size];
            default:
                throw new IllegalArgumentException("Unknown parcel type " + this.type);
        }
    }
}
