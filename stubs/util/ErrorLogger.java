// Stand-in for GMS SafeParcelWriter (field headers, strings, bundles) plus Objects.equal, as the SDK parcels call them.
package util;

import android.os.Bundle;
import android.os.Parcel;

import java.util.Objects;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Writes an object header for id and returns the position its size is patched from. */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Patches the size of the header begun at start and moves back to the end. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** A null value writes no field. */
    public static void writeString(Parcel parcel, int id, String value) {
        // There is no writeNull flag here, so a null never writes an empty field as
        // SafeParcelWriter can.
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /** A null value writes no field. */
    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = beginObjectHeader(parcel, id);
        parcel.writeBundle(value);
        finishObjectHeader(parcel, start);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
