package ranges;

/** The cut above every number: it accepts nothing. */
public final class PositiveInfinity extends Bound {
    public static final PositiveInfinity INSTANCE = new PositiveInfinity();

    /**
     * The constructor is private so that INSTANCE stays the only instance; Bound.compareTo relies
     * on identity.
     */
    private PositiveInfinity() {
    }

    @Override
    public boolean accepts(double v) {
        // Because it accepts nothing, as an upper end it admits every value. Range refuses it as a
        // lower end.
        return false;
    }

    @Override
    public Double value() {
        return Double.POSITIVE_INFINITY;
    }

    @Override
    int side() {
        return 1;
    }
}
