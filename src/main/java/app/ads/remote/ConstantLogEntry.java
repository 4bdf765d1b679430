/*
 * Concrete registry entry: the boolean form sets kind 0, and the other form fixes intValue at 1
 * and takes its kind from the caller.
 */
package app.ads.remote;

public final class ConstantLogEntry extends ConstantRegistryEntry {
    public final int kind;

    public ConstantLogEntry(int intValue, String name, Boolean value) {
        super(intValue, name, value);
        this.kind = 0;
    }

    public ConstantLogEntry(String name, Object value, int kind) {
        super(1, name, value);
        this.kind = kind;
    }
}
