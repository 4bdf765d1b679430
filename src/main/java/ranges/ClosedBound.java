package ranges;

/** The cut just below value: it accepts value and everything above. */
public final class ClosedBound extends Bound {
    private final double endpoint;

    public ClosedBound(double endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public boolean accepts(double v) {
        // ClosedBound(2) accepts 2 and 2.5 but not 1.9. As an upper end it therefore excludes 2.
        return this.endpoint <= v;
    }

    @Override
    public Double value() {
        return this.endpoint;
    }

    @Override
    int side() {
        return 0;
    }
}
