/*
 * A Parcelable snapshot of a date picker: minimum, maximum and current dates as epoch milliseconds
 * plus the title flag. writeToParcel writes the superclass state, then three longs and one byte.
 * The Parcel constructor reads them back in that same order, so the two must change together.
 * CREATOR is an IndexedCreator built with 25.
 */
package app.datepicker;

import app.ads.remote.IndexedCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.Calendar;

public final class DatePickerSavedState extends View.BaseSavedState {
    public DatePickerSavedState(Parcelable superState, Calendar calendar, Calendar calendar2
            , Calendar calendar3, boolean enabled) {
        super(superState);
        minDate = calendar.getTimeInMillis();
        maxDate = calendar2.getTimeInMillis();
        currentDate = calendar3.getTimeInMillis();
        titleEnabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
        dest.writeLong(currentDate);
        // The flag is stored as the byte 1 or 0; any nonzero byte reads back as true.
        dest.writeByte((byte) (titleEnabled ? 1 : 0));
    }

    public final long minDate;
    public final long maxDate;
    public final long currentDate;
    public final boolean titleEnabled;

    public static final Parcelable.Creator<DatePickerSavedState> CREATOR = new IndexedCreator(25);

    public DatePickerSavedState(Parcel parcel) {
        super(parcel);
        minDate = parcel.readLong();
        maxDate = parcel.readLong();
        currentDate = parcel.readLong();
        titleEnabled = parcel.readByte() != 0;
    }
}
