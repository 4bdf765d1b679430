/*
 * Named constants that add themselves to the shared FlagRegistry flag list as they are built, so
 * building an entry is enough to register it. The static helpers create typed entries, and the
 * kind they pass records the value type: 1 for int, 2 for long and 4 for string.
 */
package app.ads.remote;

import client.FlagRegistry;

public abstract class ConstantRegistryEntry {

    public final int intValue;
    public final String name;
    public final Object value;

    public ConstantRegistryEntry(int intValue, String name, Object value) {
        this.intValue = intValue;
        this.name = name;
        this.value = value;
        // every entry registers itself on creation
        FlagRegistry.INSTANCE.store.flags.add(this);
    }

    public static void logInt(int i, String str) {
        // The new object is discarded on purpose, because its construction alone registers it.
        new ConstantLogEntry(str, Integer.valueOf(i), 1);
    }

    public static void logLong(long j, String str) {
        new ConstantLogEntry(str, Long.valueOf(j), 2);
    }

    public static ConstantLogEntry createBooleanEntry(int i, String str, Boolean bool) {
        return new ConstantLogEntry(i, str, bool);
    }

    public static ConstantLogEntry createStringEntry(String str, String str2) {
        return new ConstantLogEntry(str, str2, 4);
    }

    public static void registerExperiments() {
        ConstantLogEntry entry = createStringEntry("gads:sdk_core_constants:experiment_id", null);
        // This entry ends up in two lists: flags, through the constructor, and experimentFlags,
        // through this line.
        FlagRegistry.INSTANCE.store.experimentFlags.add(entry);
    }
}
