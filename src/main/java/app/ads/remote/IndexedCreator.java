package app.ads.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.datepicker.DatePickerSavedState;

/**
 * Parcelable.Creator dispatcher: {@code new IndexedCreator(case)}. Case 25 creates
 * DatePickerSavedState.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int type;

    public IndexedCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Only case 25 builds an object. Any other case throws rather than returning null.
        switch (this.type) {
            case 25:
                return new DatePickerSavedState(parcel);
            default:
                throw new IllegalStateException("IndexedCreator case " + this.type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Must match createFromParcel's cases, so the array type always fits the created objects.
        switch (this.type) {
            case 25:
                return new DatePickerSavedState[size];
            default:
                throw new IllegalStateException("IndexedCreator case " + this.type);
        }
    }
}
