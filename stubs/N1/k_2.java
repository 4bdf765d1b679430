// Stand-in for a Google Mobile Ads flag: c() gives its value; every stand-in flag is off.
package N1;

public final class k_2 {
    public Object c() {
        return Boolean.FALSE;
    }
}
