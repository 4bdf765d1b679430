package ranges;

/** The cut below every number: it accepts everything. */
public final class NegativeInfinity extends Bound {
    public static final NegativeInfinity INSTANCE = new NegativeInfinity();

    /**
     * The constructor is private so that INSTANCE stays the only instance; Bound.compareTo relies
     * on identity.
     */
    private NegativeInfinity() {
    }

    @Override
    public boolean accepts(double v) {
        return true;
    }

    @Override
    public Double value() {
        return Double.NEGATIVE_INFINITY;
    }

    @Override
    int side() {
        return 0;
    }
}
