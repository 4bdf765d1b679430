package ranges;

/**
 * One end of a Range on the number line. accepts(v) tells whether v lies above this cut; bounds
 * are ordered along the line so a Range can refuse a lower end above its upper end.
 */
public abstract class Bound implements Comparable<Bound> {

    public abstract boolean accepts(double v);

    public abstract Double value();

    // position within the cuts at the same value: below the value 0, above it 1
    abstract int side();

    @Override
    public int compareTo(Bound other) {
        // Identity is checked first, so each infinite singleton compares equal to itself.
        if (this == other) {
            return 0;
        }
        // Infinities are decided by identity before value() is read.
        if (this == NegativeInfinity.INSTANCE || other == PositiveInfinity.INSTANCE) {
            return -1;
        }
        if (this == PositiveInfinity.INSTANCE || other == NegativeInfinity.INSTANCE) {
            return 1;
        }
        int result = Double.compare(value(), other.value());
        // At equal values the closed cut (side 0) sorts first, e.g. ClosedBound(2) < OpenBound(2).
        return result != 0 ? result : Integer.compare(side(), other.side());
    }
}
