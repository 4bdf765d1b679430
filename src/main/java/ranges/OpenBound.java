package ranges;

/** The cut just above value: it accepts everything above value, not value itself. */
public final class OpenBound extends Bound {
    private final double endpoint;

    public OpenBound(double endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public boolean accepts(double v) {
        // OpenBound(2) rejects 2 itself. As an upper end, 2 therefore lies inside the range.
        return this.endpoint < v;
    }

    @Override
    public Double value() {
        return this.endpoint;
    }

    @Override
    int side() {
        return 1;
    }
}
