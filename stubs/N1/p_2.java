// Stand-in for the Google Mobile Ads flag definitions: a(Context) initialises nothing; l is the background-load flag (off).
package N1;

import android.content.Context;

public final class p_2 {
    public static final k_2 l = new k_2();

    public static void a(Context context) {
    }
}
