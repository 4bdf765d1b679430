// Stand-in for Firebase ConfigFetchHandler: j = the fetch backoff table; its one caller reads it and uses no value (no fetch here ever backs off), so it is empty.
package K3;

public final class h_2 {
    public static final int[] j = {};
}
