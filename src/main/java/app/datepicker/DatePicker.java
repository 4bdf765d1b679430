package app.datepicker;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import app.widget.PickerViews;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker made of day, month and year spinners. DatePickerDialog inflates and adds the
 * spinners and wires them to a DatePickerValueListener; this class keeps the date inside its
 * bounds and shows it on the spinners. Months are 0-based, as in Calendar.
 */
public final class DatePicker extends FrameLayout {
    // Day, month and year spinners.
    public NumberPicker f;
    public NumberPicker n;
    public NumberPicker o;
    // The text inputs of the day, month and year spinners.
    public EditText p;
    public EditText q;
    public EditText r;
    // Told after every date change.
    public DateChangedListener s;
    // Short month names, u of them.
    public String[] t;
    public int u;
    // Working copy used while a spinner changes the date.
    public Calendar v;
    public Calendar minDate;
    public Calendar maxDate;
    // The date shown.
    public Calendar y;
    // Enabled state, and whether the day spinner is shown.
    public boolean z = true;
    public boolean A = true;
    public Locale locale;

    public DatePicker(Context context) {
        super(context);
        setCurrentLocale(Locale.getDefault());
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);
    }

    public void setCurrentLocale(Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        v = copyIn(v, locale);
        minDate = copyIn(minDate, locale);
        maxDate = copyIn(maxDate, locale);
        y = copyIn(y, locale);
        u = v.getActualMaximum(Calendar.MONTH) + 1;
        t = Arrays.copyOf(DateFormatSymbols.getInstance(locale).getShortMonths(), u);
    }

    private static Calendar copyIn(Calendar old, Locale locale) {
        Calendar calendar = Calendar.getInstance(locale);
        if (old != null) {
            calendar.setTimeInMillis(old.getTimeInMillis());
        }
        return calendar;
    }

    public void setMinDate(long millis) {
        minDate.setTimeInMillis(millis);
        if (y.before(minDate)) {
            y.setTimeInMillis(millis);
        }
        e();
    }

    public void setMaxDate(long millis) {
        maxDate.setTimeInMillis(millis);
        if (y.after(maxDate)) {
            y.setTimeInMillis(millis);
        }
        e();
    }

    public int getYear() {
        return y.get(Calendar.YEAR);
    }

    public int getMonth() {
        return y.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return y.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the date shown, held inside the bounds.
     */
    public void c(int year, int month, int dayOfMonth) {
        y.set(year, month, dayOfMonth);
        if (y.before(minDate)) {
            y.setTimeInMillis(minDate.getTimeInMillis());
        } else if (y.after(maxDate)) {
            y.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    /**
     * Sets the spinners' ranges and values from the date shown. In the first or last month (year)
     * of the bounds, the day (month) spinner offers only the days (months) inside them.
     */
    public void e() {
        boolean firstYear = y.get(Calendar.YEAR) == minDate.get(Calendar.YEAR);
        boolean lastYear = y.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR);
        boolean firstMonth = firstYear && y.get(Calendar.MONTH) == minDate.get(Calendar.MONTH);
        boolean lastMonth = lastYear && y.get(Calendar.MONTH) == maxDate.get(Calendar.MONTH);

        f.setMinValue(firstMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        f.setMaxValue(lastMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : y.getActualMaximum(Calendar.DAY_OF_MONTH));
        f.setWrapSelectorWheel(!firstMonth && !lastMonth);

        // The displayed values must be cleared before the range changes, since their count must
        // cover the range.
        n.setDisplayedValues(null);
        n.setMinValue(firstYear ? minDate.get(Calendar.MONTH) : 0);
        n.setMaxValue(lastYear ? maxDate.get(Calendar.MONTH) : u - 1);
        n.setDisplayedValues(Arrays.copyOfRange(t, n.getMinValue(), n.getMaxValue() + 1));
        n.setWrapSelectorWheel(!firstYear && !lastYear);

        o.setMinValue(minDate.get(Calendar.YEAR));
        o.setMaxValue(maxDate.get(Calendar.YEAR));
        o.setWrapSelectorWheel(false);

        o.setValue(y.get(Calendar.YEAR));
        n.setValue(y.get(Calendar.MONTH));
        f.setValue(y.get(Calendar.DAY_OF_MONTH));
        f.setVisibility(A ? VISIBLE : GONE);
    }

    /**
     * Reports the date shown to accessibility and to the listener.
     */
    public void b() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (s != null) {
            s.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * The spinner at position 0 or 1 moves the keyboard on to the next one; the last one closes it.
     */
    public static void d(NumberPicker spinner, int position) {
        EditText input = PickerViews.findInputView(spinner);
        input.setImeOptions(position < 2 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new DatePickerSavedState(super.onSaveInstanceState(), minDate, maxDate, y, A);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        DatePickerSavedState saved = (DatePickerSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        minDate.setTimeInMillis(saved.minDate);
        maxDate.setTimeInMillis(saved.maxDate);
        y.setTimeInMillis(saved.currentDate);
        A = saved.titleEnabled;
        e();
    }
}
