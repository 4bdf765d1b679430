package com.lordevan;

/**
 * Number converter: {@code new NumberConverter(case).convert(n)}. Case 19 writes a whole number in English words
 * (yy operation 30), e.g. 1205 as "One Thousand Two Hundred Five".
 */
public final class NumberConverter {
    private static final String[] ONES = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen",
            "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy",
            "Eighty", "Ninety"};
    private static final String[] SCALES = {"", " Thousand", " Million", " Billion"};

    public final int type;

    public NumberConverter(int type) {
        this.type = type;
    }

    /**
     * Any type other than 19 returns plain digits, e.g. 1205 gives "1205".
     */
    public final String convert(int n) {
        switch (this.type) {
            case 19:
                return toWords(n);
            default:
                return String.valueOf(n);
        }
    }

    private static String toWords(int n) {
        if (n == 0) {
            return ONES[0];
        }
        // The value is widened to long before abs. Otherwise Integer.MIN_VALUE would stay
        // negative; this way it becomes 2147483648 and reads "Minus Two Billion ...".
        long value = Math.abs((long) n);
        StringBuilder words = new StringBuilder();
        // Groups of three digits are taken from the lowest up. Each non-zero group is prepended
        // with its scale and zero groups are skipped, e.g. 1000005 gives "One Million Five". Four
        // scales cover every int.
        for (int scale = 0; value > 0; scale++, value /= 1000) {
            int group = (int) (value % 1000);
            if (group != 0) {
                String part = belowThousand(group) + SCALES[scale];
                words.insert(0, words.length() == 0 ? part : part + " ");
            }
        }
        return n < 0 ? "Minus " + words : words.toString();
    }

    private static String belowThousand(int n) {
        StringBuilder part = new StringBuilder();
        if (n >= 100) {
            part.append(ONES[n / 100]).append(" Hundred");
            n %= 100;
        }
        // Values from 20 to 99 take a tens word plus an optional ones word. Values below 20 come
        // straight from ONES, e.g. 115 gives "One Hundred Fifteen".
        if (n >= 20) {
            part.append(part.length() > 0 ? " " : "").append(TENS[n / 10]);
            n %= 10;
        }
        if (n > 0) {
            part.append(part.length() > 0 ? " " : "").append(ONES[n]);
        }
        return part.toString();
    }
}
