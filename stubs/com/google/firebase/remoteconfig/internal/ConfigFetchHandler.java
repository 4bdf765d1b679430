// Stand-in for Firebase ConfigFetchHandler: BACKOFF_TIME_DURATIONS_IN_MINUTES = the fetch backoff table; its one caller reads it and uses no value (no fetch here ever backs off), so it is empty.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    /**
     * Firebase's table has entries; here indexing it at any position throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {};
}
