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
    public NumberPicker daySpinner;
    public NumberPicker monthSpinner;
    public NumberPicker yearSpinner;
    // The text inputs of the day, month and year spinners.
    public EditText daySpinnerInput;
    public EditText monthSpinnerInput;
    public EditText yearSpinnerInput;
    // Told after every date change.
    public DateChangedListener dateChangedListener;
    // Short month names, numberOfMonths of them.
    public String[] shortMonths;
    public int numberOfMonths;
    // Working copy used while a spinner changes the date.
    public Calendar tempDate;
    public Calendar minDate;
    public Calendar maxDate;
    // The date shown.
    public Calendar currentDate;
    // Enabled state, and whether the day spinner is shown.
    public boolean enabled = true;
    public boolean showDaySpinner = true;
    public Locale locale;

    public DatePicker(Context context) {
        super(context);
        // Must run before minDate.set, because this call creates all four calendars and they are
        // null until then.
        setCurrentLocale(Locale.getDefault());
        // set changes only year, month and day, so both bounds keep the time of day of
        // construction.
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);
    }

    public void setCurrentLocale(Locale locale) {
        // Returns early only for an equal locale. On the first call this.locale is null, so the
        // calendars are always created. A null locale throws.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        // Each calendar is rebuilt in the new locale at the same instant, so the dates survive the
        // switch.
        tempDate = copyIn(tempDate, locale);
        minDate = copyIn(minDate, locale);
        maxDate = copyIn(maxDate, locale);
        currentDate = copyIn(currentDate, locale);
        // The month count comes from the calendar (12 for Gregorian), and copyOf trims the symbol
        // array to that length.
        numberOfMonths = tempDate.getActualMaximum(Calendar.MONTH) + 1;
        shortMonths = Arrays.copyOf(DateFormatSymbols.getInstance(locale).getShortMonths(), numberOfMonths);
    }

    private static Calendar copyIn(Calendar old, Locale locale) {
        // With no old calendar, the new one holds the current time.
        Calendar calendar = Calendar.getInstance(locale);
        if (old != null) {
            calendar.setTimeInMillis(old.getTimeInMillis());
        }
        return calendar;
    }

    public void setMinDate(long millis) {
        // Pulls the shown date up to the new bound. maxDate is not checked and the listener is not
        // told.
        minDate.setTimeInMillis(millis);
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(millis);
        }
        updateSpinners();
    }

    public void setMaxDate(long millis) {
        maxDate.setTimeInMillis(millis);
        if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(millis);
        }
        updateSpinners();
    }

    public int getYear() {
        return currentDate.get(Calendar.YEAR);
    }

    public int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets the date shown, held inside the bounds.
     */
    public void setDate(int year, int month, int dayOfMonth) {
        // Calendar is lenient by default, so an overflowing day rolls on. setDate(2023, 1, 30)
        // becomes 2 March. The spinners are not refreshed here.
        currentDate.set(year, month, dayOfMonth);
        // Clamping copies the bound's full instant, time of day included.
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    /**
     * Sets the spinners' ranges and values from the date shown. In the first or last month (year)
     * of the bounds, the day (month) spinner offers only the days (months) inside them.
     */
    public void updateSpinners() {
        boolean firstYear = currentDate.get(Calendar.YEAR) == minDate.get(Calendar.YEAR);
        boolean lastYear = currentDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR);
        boolean firstMonth = firstYear && currentDate.get(Calendar.MONTH) == minDate.get(Calendar.MONTH);
        boolean lastMonth = lastYear && currentDate.get(Calendar.MONTH) == maxDate.get(Calendar.MONTH);

        daySpinner.setMinValue(firstMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        // Outside the last month of the bounds, the top is the real month length, e.g. 29 for
        // February 2024.
        daySpinner.setMaxValue(lastMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Wrapping is on only away from the bounds, so the wheel can never roll past them.
        daySpinner.setWrapSelectorWheel(!firstMonth && !lastMonth);

        // The displayed values must be cleared before the range changes, since their count must
        // cover the range.
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(firstYear ? minDate.get(Calendar.MONTH) : 0);
        monthSpinner.setMaxValue(lastYear ? maxDate.get(Calendar.MONTH) : numberOfMonths - 1);
        // The names are cut to the range. If minDate is in March (2) in the first year, months 2
        // to 11 give 10 names, matching the value count.
        monthSpinner.setDisplayedValues(Arrays.copyOfRange(shortMonths, monthSpinner.getMinValue(), monthSpinner.getMaxValue() + 1));
        monthSpinner.setWrapSelectorWheel(!firstYear && !lastYear);

        yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
        yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
        // Years never wrap, so the last bound year never jumps to the first.
        yearSpinner.setWrapSelectorWheel(false);

        // Values are set after every range, so each lands inside the range just applied.
        yearSpinner.setValue(currentDate.get(Calendar.YEAR));
        monthSpinner.setValue(currentDate.get(Calendar.MONTH));
        daySpinner.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
        // A hidden day spinner still holds the day; only its visibility changes.
        daySpinner.setVisibility(showDaySpinner ? VISIBLE : GONE);
    }

    /**
     * Reports the date shown to accessibility and to the listener.
     */
    public void notifyDateChanged() {
        // The accessibility event is sent even when no listener is set.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * The spinner at position 0 or 1 moves the keyboard on to the next one; the last one closes it.
     */
    public static void setImeOptions(NumberPicker spinner, int position) {
        EditText input = PickerViews.findInputView(spinner);
        // Positions 0 and 1 get Next and any higher position gets Done. findInputView must find an
        // EditText here.
        input.setImeOptions(position < 2 ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only the picker thaws its state. The spinners are not restored on their own;
        // onRestoreInstanceState sets them through updateSpinners.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Bounds, date and the day-spinner flag are saved together, so a restore rebuilds the same
        // spinner ranges.
        return new DatePickerSavedState(super.onSaveInstanceState(), minDate, maxDate, currentDate, showDaySpinner);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        DatePickerSavedState saved = (DatePickerSavedState) state;
        // The parent state must be handed back before the fields are read.
        super.onRestoreInstanceState(saved.getSuperState());
        minDate.setTimeInMillis(saved.minDate);
        maxDate.setTimeInMillis(saved.maxDate);
        currentDate.setTimeInMillis(saved.currentDate);
        // titleEnabled carries showDaySpinner, as onSaveInstanceState stores it.
        showDaySpinner = saved.titleEnabled;
        updateSpinners();
    }
}
