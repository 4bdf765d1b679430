// Stand-in for datatransport's CreationContextFactory: the context and the two clocks.
package backend;

import android.content.Context;

public final class d_2 {
    public final Context a;
    public final k1.a_2 b;
    public final k1.a_2 c;

    public d_2(Context a, k1.a_2 b, k1.a_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
