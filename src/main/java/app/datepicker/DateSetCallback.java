package app.datepicker;

/**
 * What DatePickerDialog reports the picked date to: the screen (host) and the row (target) the date
 * belongs to.
 */
public final class DateSetCallback {
    public final int target;
    public final Object host;

    /**
     * Both values are kept as given; nothing here checks them.
     */
    public DateSetCallback(int target, Object host) {
        this.target = target;
        this.host = host;
    }
}
