// Stand-in for the Google Mobile Ads client flag holder: d.c.a(flag) reads a flag's value.
package r1;

import N1.k_2;

public final class s_2 {
    public static final s_2 d = new s_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(k_2 flag) {
            return flag.c();
        }
    }
}
