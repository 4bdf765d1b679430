/*
 * Shows an AlertDialog holding a DatePicker built from three NumberPicker spinners and reports the
 * chosen date when OK is pressed. The constructor inflates the dialog body and creates the picker.
 * It then inflates day, month and year spinners, gives all three one shared
 * DatePickerValueListener, and orders them by scanning the locale's best yyyyMMMdd pattern. The
 * dialog registers itself as the picker's date-change listener, so date changes rewrite the title.
 * Year, month, day and the title flag survive recreation through the save and restore methods.
 */
package app.datepicker;

import app.widget.PickerViews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lordevan.KWH;
import com.lordevan.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DatePickerDialog extends
        AlertDialog
        implements
        DialogInterface.OnClickListener,
        DateChangedListener {
    /**
     * Long date style of the default locale, fixed at construction; updateTitle formats with it.
     */
    public final DateFormat titleDateFormat;
    public final DatePicker datePicker;
    public final DateSetCallback callback;
    /**
     * Copied to the picker's showDaySpinner on restore; it is not written to the saved bundle.
     */
    public boolean showSpinners = true;
    /**
     * When false, updateTitle sets a single space instead of the date; this flag is saved and
     * restored.
     */
    public boolean titleEnabled = true;

    public DatePickerDialog(
            final Context context,
            final int themeResId,
            final DateSetCallback callback,
            final GregorianCalendar calendar,
            final GregorianCalendar minDate,
            final GregorianCalendar maxDate) {
        // The superclass gets theme 0; themeResId is used only for the inflater that builds the
        // spinner layouts.
        super(context, 0);
        this.callback = callback;
        titleDateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        showSpinners = true;
        titleEnabled = true;
        // Runs before the picker exists and uses the incoming calendar, which works because
        // titleEnabled and titleDateFormat are already set.
        updateTitle(calendar);
        final CharSequence text = context.getText(android.R.string.ok);
        // The dialog is its own OK listener, so a positive click reaches onClick below.
        setButton(DialogInterface.BUTTON_POSITIVE, text, this);
        final CharSequence text2 = context.getText(android.R.string.cancel);
        // Cancel gets text only, with no listener.
        setButton(DialogInterface.BUTTON_NEGATIVE, text2, (DialogInterface.OnClickListener) null);
        final View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131492908, (ViewGroup) null);
        setView(inflate);

        // The inflated root must be a ViewGroup, since the picker is added to it at the end.
        final ViewGroup viewGroup2 = (ViewGroup) inflate;
        final DatePicker datePickerView = new DatePicker(viewGroup2.getContext());
        new SimpleDateFormat("MM/dd/yyyy");
        datePickerView.enabled = true;
        datePickerView.showDaySpinner = true;
        final Context context2 = viewGroup2.getContext();
        datePickerView.setCurrentLocale(Locale.getDefault());
        final LayoutInflater inflater = (LayoutInflater) new ContextThemeWrapper(context2, themeResId)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131492906, datePickerView, true);
        final LinearLayout calendar_storage = (LinearLayout) datePickerView.findViewById(R.id.storage_root);
        // One listener serves all three spinners and tells them apart by comparing against the
        // picker's daySpinner, monthSpinner and yearSpinner fields. Those fields must be set
        // before any value change.
        final DatePickerValueListener onValueChangeListener = new DatePickerValueListener(datePickerView);

        // Inflated with attachToRoot false, so the spinner is detached until it is added in locale
        // order below.
        final NumberPicker numberPicker = (NumberPicker) inflater.inflate(2131493032, calendar_storage, false);
        datePickerView.daySpinner = numberPicker;
        numberPicker.setId(R.id.body_day);

        // Days show as at least two digits, so 5 becomes 05.
        numberPicker.setFormatter(new ZeroPaddingFormatter());
        numberPicker.setOnLongPressUpdateInterval(100L);
        numberPicker.setOnValueChangedListener(onValueChangeListener);
        // The inner input view is kept so the value listener can drop focus and hide the soft
        // keyboard.
        datePickerView.daySpinnerInput = PickerViews.findInputView(numberPicker);

        final NumberPicker numberPicker2 = (NumberPicker) inflater.inflate(2131493032, calendar_storage, false);
        datePickerView.monthSpinner = numberPicker2;
        numberPicker2.setId(R.id.body_month);
        numberPicker2.setMinValue(0);
        // Values run 0 to numberOfMonths - 1, which matches Calendar's zero-based months, and each
        // shows its short month name.
        numberPicker2.setMaxValue(datePickerView.numberOfMonths - 1);
        numberPicker2.setDisplayedValues(datePickerView.shortMonths);
        numberPicker2.setOnLongPressUpdateInterval(200L);
        numberPicker2.setOnValueChangedListener(onValueChangeListener);
        datePickerView.monthSpinnerInput = PickerViews.findInputView(numberPicker2);

        final NumberPicker numberPicker3 = (NumberPicker) inflater.inflate(2131493033, calendar_storage, false);
        datePickerView.yearSpinner = numberPicker3;
        numberPicker3.setId(R.id.body_year);
        numberPicker3.setOnLongPressUpdateInterval(100L);
        numberPicker3.setOnValueChangedListener(onValueChangeListener);
        datePickerView.yearSpinnerInput = PickerViews.findInputView(numberPicker3);
        datePickerView.currentDate.setTimeInMillis(System.currentTimeMillis());
        // Empties storage_root so the three spinners can be added back in the order the locale
        // gives.
        calendar_storage.removeAllViews();

        // Order the day, month and year spinners as the locale's date pattern does.
        final String bestDateTimePattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMdd");
        final int length = bestDateTimePattern.length();
        final char[] array = new char[3];
        int n = 0;
        boolean dayAdded = false;
        boolean monthAdded = false;
        boolean yearAdded = false;
        // Each of d, L or M, and y is recorded only at its first occurrence, so array keeps their
        // pattern order. G is skipped and any other letter throws. For a pattern "d MMM y" array
        // becomes d, M, y; for "MMM d, y" it becomes M, d, y.
        for (int index = 0; index < length; index++) {
            final char char1 = bestDateTimePattern.charAt(index);
            if (char1 != 'd' && char1 != 'L' && char1 != 'M' && char1 != 'y') {
                if (char1 != 'G') {
                    if ((char1 >= 'a' && char1 <= 'z') || (char1 >= 'A' && char1 <= 'Z')) {
                        throw new IllegalArgumentException("Bad pattern character '" + char1 + "' in " + bestDateTimePattern);
                    }
                    // A doubled quote is an escaped literal quote and is stepped over. A single
                    // quote opens literal text that runs to the next quote, and an unclosed quote
                    // throws.
                    if (char1 == '\'') {
                        if (index < length - 1 && bestDateTimePattern.charAt(index + 1) == '\'') {
                            ++index;
                            continue;
                        }
                        ++index;
                        // 39 is the character code of the single quote.
                        final int index2 = bestDateTimePattern.indexOf(39, index);
                        if (index2 == -1) {
                            throw new IllegalArgumentException("Bad quoting in ".concat(bestDateTimePattern));
                        }
                        index = index2 + 1;
                    }
                }
            } else if (char1 == 'd' && !dayAdded) {
                array[n] = 'd';
                ++n;
                dayAdded = true;
            } else if ((char1 == 'L' || char1 == 'M') && !monthAdded) {
                array[n] = 'M';
                ++n;
                monthAdded = true;
            } else if (char1 == 'y' && !yearAdded) {
                array[n] = 'y';
                ++n;
                yearAdded = true;
            }
        }
        // If the pattern lacks one of the three fields, that slot still holds char 0 and the
        // default branch throws.
        for (int position = 0; position < 3; ++position) {
            final NumberPicker numberPicker4;
            switch (array[position]) {
                case 'y':
                    numberPicker4 = datePickerView.yearSpinner;
                    break;
                case 'd':
                    numberPicker4 = datePickerView.daySpinner;
                    break;
                case 'M':
                    numberPicker4 = datePickerView.monthSpinner;
                    break;
                default:
                    throw new IllegalArgumentException(Arrays.toString(array));
            }
            calendar_storage.addView(numberPicker4);
            // Each spinner is given its position in the row, 0 to 2.
            DatePicker.setImeOptions(numberPicker4, position);
        }
        // 0 and 1 are View.IMPORTANT_FOR_ACCESSIBILITY_AUTO and YES, so a picker left on auto is
        // marked important.
        if (datePickerView.getImportantForAccessibility() == 0) {
            datePickerView.setImportantForAccessibility(1);
        }
        viewGroup2.addView(datePickerView);
        datePicker = datePickerView;
        datePickerView.setMinDate(minDate.getTimeInMillis());
        datePickerView.setMaxDate(maxDate.getTimeInMillis());
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH.
        final int value = calendar.get(1);
        final int value2 = calendar.get(2);
        final int value3 = calendar.get(5);
        datePickerView.showDaySpinner = true;
        datePickerView.setDate(value, value2, value3);
        datePickerView.updateSpinners();
        // The dialog is attached as listener only after the date and spinners are set, right
        // before notifyDateChanged is called.
        datePickerView.dateChangedListener = this;
        datePickerView.notifyDateChanged();
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Only the positive button has this listener, so which is not checked; with a null
        // callback the click only closes the dialog.
        final DateSetCallback callback = this.callback;
        if (callback != null) {
            final DatePicker datePicker = this.datePicker;
            // Clearing focus first lets a NumberPicker commit text still being typed before the
            // date is read.
            datePicker.clearFocus();
            final DatePicker datePickerTemp = this.datePicker;
            final int year = datePickerTemp.getYear();
            final int month = datePicker.getMonth();
            final int dayOfMonth = datePicker.getDayOfMonth();
            KWH.setDateFromPicker((KWH) callback.host, callback.target, datePickerTemp, year, month, dayOfMonth);
        }
    }

    @Override
    public final void onDateChanged(final DatePicker view, final int year, final int month, final int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the current time of day; only the date is used by the title.
        calendar.set(year, month, dayOfMonth);
        updateTitle(calendar);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt gives 0 for a missing key; onSaveInstanceState always writes all three.
        final int int1 = bundle.getInt("year");
        final int int2 = bundle.getInt("month");
        final int int3 = bundle.getInt("day");
        titleEnabled = bundle.getBoolean("title_enabled");
        final Calendar instance = Calendar.getInstance();
        instance.set(1, int1);
        instance.set(2, int2);
        instance.set(5, int3);
        updateTitle(instance);
        final boolean showSpinners = this.showSpinners;
        final DatePicker datePickerTemp = this.datePicker;
        // showSpinners comes from the live field, not the bundle.
        datePickerTemp.showDaySpinner = showSpinners;
        datePickerTemp.setDate(int1, int2, int3);
        datePickerTemp.updateSpinners();
        datePickerTemp.dateChangedListener = this;
        datePickerTemp.notifyDateChanged();
    }

    @Override
    public final Bundle onSaveInstanceState() {
        final Bundle onSaveInstanceState = super.onSaveInstanceState();
        final DatePicker datePicker = this.datePicker;
        onSaveInstanceState.putInt("year", datePicker.getYear());
        onSaveInstanceState.putInt("month", datePicker.getMonth());
        onSaveInstanceState.putInt("day", datePicker.getDayOfMonth());
        onSaveInstanceState.putBoolean("title_enabled", titleEnabled);
        return onSaveInstanceState;
    }

    /**
     * The title is the calendar's date in the default locale's long style, or a single space when
     * titleEnabled is false.
     */
    public final void updateTitle(final Calendar calendar) {
        String format;
        if (titleEnabled) {
            format = titleDateFormat.format(calendar.getTime());
        }
        else {
            format = " ";
        }
        setTitle(format);
    }
}
