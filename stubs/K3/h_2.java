// Stand-in for Firebase ConfigFetchHandler: j = the fetch backoff table (minutes).
package K3;

public final class h_2 {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};
}
