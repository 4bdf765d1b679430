package prefs;

/**
 * String helpers for preference keys and joined texts.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    /**
     * This appends to the caller's builder, so earlier contents stay at the front of the result.
     */
    public static String concat(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String buildKey(String prefix, int index) {
        // buildKey("row", 3) gives "row3".
        return prefix + index;
    }
}
