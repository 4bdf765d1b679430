package ranges;

/**
 * An interval between two cuts; v lies inside when lower.accepts(v) and !upper.accepts(v).
 * A lower end above the upper end throws IllegalArgumentException.
 */
public final class Range {
    public static final int PRECISION = 6;
    public final Bound lower;
    public final Bound upper;

    public Range(Bound lower, Bound upper) {
        // Equal bounds pass, which can give an empty range: ClosedBound(2)..ClosedBound(2) holds
        // nothing.
        if (lower.compareTo(upper) > 0 || lower == PositiveInfinity.INSTANCE || upper == NegativeInfinity.INSTANCE) {
            throw new IllegalArgumentException("Invalid range: " + lower.value() + ".." + upper.value());
        }
        this.lower = lower;
        this.upper = upper;
    }
}
