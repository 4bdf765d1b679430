// Stand-in for Google Mobile Ads AdRequest.Builder (the int only picked the merged class); holds nothing.
package U2;

public final class c_2 {
    public c_2(int kind) {
    }
}
