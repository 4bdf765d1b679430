/*
 * Handles value changes from the date picker's day, month and year spinners. It first drops focus
 * from an active spinner input and hides the soft keyboard. Next it reloads tempDate from
 * currentDate and applies the change to the field of the spinner that fired. The result is pushed
 * back through setDate, updateSpinners and notifyDateChanged. Day and month changes are calendar
 * additions, so wrapping past either end of the range carries into the next larger field.
 */
package app.datepicker;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

public final class DatePickerValueListener implements NumberPicker.OnValueChangeListener {

    public final DatePicker datePicker;

    public DatePickerValueListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        View view;
        // Only the first active input found is cleared, checked in the order year, month, day.
        InputMethodManager imm = (InputMethodManager) this.datePicker.getContext().getSystemService("input_method");
        if (imm != null) {
            view = this.datePicker.yearSpinnerInput;
            if (imm.isActive(view)) {
                view = this.datePicker.yearSpinnerInput;
                view.clearFocus();
                imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
            } else {
                view = this.datePicker.monthSpinnerInput;
                if (imm.isActive(view)) {
                    view = this.datePicker.monthSpinnerInput;
                    view.clearFocus();
                    imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
                } else {
                    view = this.datePicker.daySpinnerInput;
                    if (imm.isActive(view)) {
                        view = this.datePicker.daySpinnerInput;
                        view.clearFocus();
                        imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
                    }
                }
            }
        }
        // tempDate is reloaded from currentDate before each change, so the delta applies to
        // the date last shown.
        this.datePicker.tempDate.setTimeInMillis(this.datePicker.currentDate.getTimeInMillis());
        if (numberPicker == this.datePicker.daySpinner) {
            // A wrap from the last day to 1 adds one day; in a 30-day month, 30 to 1 moves to the
            // first of the next month. A wrap from 1 to 30 subtracts one day, and any other change
            // adds newVal - oldVal.
            int maxDay = this.datePicker.tempDate.getActualMaximum(5);
            if (oldVal == maxDay && newVal == 1) {
                this.datePicker.tempDate.add(5, 1);
            } else if (oldVal != 1 || newVal != maxDay) {
                this.datePicker.tempDate.add(5, newVal - oldVal);
            } else {
                this.datePicker.tempDate.add(5, -1);
            }
        } else if (numberPicker == this.datePicker.monthSpinner) {
            // Months are zero-based: 11 to 0 moves forward into next year's first month, and 0 to
            // 11 moves back into the previous year.
            if (oldVal == 11 && newVal == 0) {
                this.datePicker.tempDate.add(2, 1);
            } else if (oldVal != 0 || newVal != 11) {
                this.datePicker.tempDate.add(2, newVal - oldVal);
            } else {
                this.datePicker.tempDate.add(2, -1);
            }
        } else if (numberPicker == this.datePicker.yearSpinner) {
            // The year is set rather than added, so no wrap applies.
            this.datePicker.tempDate.set(1, newVal);
        } else {
            // Any other NumberPicker throws, so this listener must only be attached to the three
            // spinners.
            throw new IllegalArgumentException();
        }
        this.datePicker.setDate(this.datePicker.tempDate.get(1), this.datePicker.tempDate.get(2), this.datePicker.tempDate.get(5));
        this.datePicker.updateSpinners();
        this.datePicker.notifyDateChanged();
    }
}
