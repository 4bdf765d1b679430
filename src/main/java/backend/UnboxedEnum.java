package backend;

/**
 * Helpers for enum values kept as ints: a value is its ordinal + 1 (0 = null).
 */
public final class UnboxedEnum {
    private UnboxedEnum() {
    }

    /** equals of two unboxed values */
    public static boolean areEqual(int a, int b) {
        // With the ordinal + 1 coding, int equality matches enum equality, and null (0) equals
        // only null.
        return a == b;
    }

    /** hashCode of an unboxed value */
    public static int hash(int value) {
        // The int itself serves as the hash, so equal values hash alike.
        return value;
    }
}
