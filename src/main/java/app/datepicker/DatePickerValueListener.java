package app.datepicker;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;

/**
 * One instance serves the day, month and year pickers. It tells them apart by reference, so each
 * picker needs this same DatePicker.
 */
public final class DatePickerValueListener implements NumberPicker.OnValueChangeListener {

    public final DatePicker datePicker;

    public DatePickerValueListener(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        View view;
        // Whichever input of the year, month or day picker holds the keyboard loses focus, and the
        // keyboard is hidden. Only the first active input is handled.
        InputMethodManager imm = (InputMethodManager) this.datePicker.getContext().getSystemService("input_method");
        if (imm != null) {
            view = this.datePicker.r;
            if (imm.isActive(view)) {
                view = this.datePicker.r;
                view.clearFocus();
                imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
            } else {
                view = this.datePicker.q;
                if (imm.isActive(view)) {
                    view = this.datePicker.q;
                    view.clearFocus();
                    imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
                } else {
                    view = this.datePicker.p;
                    if (imm.isActive(view)) {
                        view = this.datePicker.p;
                        view.clearFocus();
                        imm.hideSoftInputFromWindow(this.datePicker.getWindowToken(), 0);
                    }
                }
            }
        }
        // The working calendar v is reloaded from y before each change, so the delta applies to
        // the date last shown.
        this.datePicker.v.setTimeInMillis(this.datePicker.y.getTimeInMillis());
        if (numberPicker == this.datePicker.f) {
            // Field 5 is DAY_OF_MONTH. Rolling from the last day to 1 moves one day forward: Jan
            // 31 becomes Feb 1, not Jan 1. Rolling 1 to the last day moves one day back.
            int maxDay = this.datePicker.v.getActualMaximum(5);
            if (oldVal == maxDay && newVal == 1) {
                this.datePicker.v.add(5, 1);
            } else if (oldVal != 1 || newVal != maxDay) {
                this.datePicker.v.add(5, newVal - oldVal);
            } else {
                this.datePicker.v.add(5, -1);
            }
        } else if (numberPicker == this.datePicker.n) {
            // Field 2 is MONTH, with values 0 to 11. Rolling 11 to 0 moves forward into the next
            // year, and 0 to 11 moves back into the previous year.
            if (oldVal == 11 && newVal == 0) {
                this.datePicker.v.add(2, 1);
            } else if (oldVal != 0 || newVal != 11) {
                this.datePicker.v.add(2, newVal - oldVal);
            } else {
                this.datePicker.v.add(2, -1);
            }
        } else if (numberPicker == this.datePicker.o) {
            // The year has no wrap, so the picked value is set directly.
            this.datePicker.v.set(1, newVal);
        } else {
            // Only the three pickers above are registered, so any other source is rejected.
            throw new IllegalArgumentException();
        }
        this.datePicker.c(this.datePicker.v.get(1), this.datePicker.v.get(2), this.datePicker.v.get(5));
        this.datePicker.e();
        this.datePicker.b();
    }
}
