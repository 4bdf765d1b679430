package app.ads.remote;

/**
 * Registry entry carrying an extra kind: 0 for booleans, otherwise as given by the creator.
 */
public final class ConstantLogEntry extends ConstantRegistryEntry {
    public final int kind;

    public ConstantLogEntry(int i, String str, Boolean bool) {
        super(i, str, bool);
        this.kind = 0;
    }

    public ConstantLogEntry(String str, Object obj, int i) {
        // The int value is always 1 for this constructor.
        super(1, str, obj);
        this.kind = i;
    }
}
