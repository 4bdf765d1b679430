// Stand-in for the Google Mobile Ads flag group: d (app-open) and j (rewarded) background loading, both off.
package N1;

public final class u_2 {
    public static final k_2 d = new k_2();
    public static final k_2 j = new k_2();
}
