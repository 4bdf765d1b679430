/*
 * A NumberPicker formatter that renders values with %02d, so 7 shows as 07 and 12 stays 12. It
 * reuses one StringBuilder, Formatter and argument array across calls.
 */
package app.datepicker;

import android.widget.NumberPicker;

import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

public final class ZeroPaddingFormatter implements NumberPicker.Formatter {
    public char zeroDigit;
    public final StringBuilder builder;
    public Formatter formatter;
    public final Object[] formatArgs;

    public ZeroPaddingFormatter() {
        this.builder = new StringBuilder();
        this.formatArgs = new Object[1];
        final Locale default1 = Locale.getDefault();
        this.formatter = new Formatter(this.builder, default1);
        this.zeroDigit = DecimalFormatSymbols.getInstance(default1).getZeroDigit();
    }

    @Override
    public final String format(final int n) {
        final Locale default1 = Locale.getDefault();
        // If the default locale's zero digit changed since the Formatter was built, a new
        // Formatter is made so the digits follow the new locale.
        if (this.zeroDigit != DecimalFormatSymbols.getInstance(default1).getZeroDigit()) {
            this.formatter = new Formatter(this.builder, default1);
            this.zeroDigit = DecimalFormatSymbols.getInstance(default1).getZeroDigit();
        }
        this.formatArgs[0] = n;
        // The builder is emptied first because the Formatter appends to it, and toString returns
        // the builder's whole content.
        this.builder.delete(0, this.builder.length());
        this.formatter.format("%02d", this.formatArgs);
        return this.formatter.toString();
    }
}
