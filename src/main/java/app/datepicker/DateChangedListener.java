package app.datepicker;

/**
 * Told by a DatePicker each time its date changes; month is 0-based.
 */
public interface DateChangedListener {
    /**
     * month follows Calendar.MONTH, so January arrives as 0 and needs 1 added before display.
     */
    void onDateChanged(DatePicker view, int year, int month, int dayOfMonth);
}
