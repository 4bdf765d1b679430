package u;

/**
 * R8's enum-unboxing helpers: an unboxed enum value is its ordinal + 1 (0 = null).
 */
public final class j_2 {
    private j_2() {
    }

    /** equals of two unboxed values */
    public static boolean b(int a, int b) {
        return a == b;
    }

    /** hashCode of an unboxed value */
    public static int e(int value) {
        return value;
    }
}
