// Stand-in for Google Mobile Ads AdListener: a() onAdClicked, b() onAdClosed, c() onAdFailedToLoad, e() onAdLoaded; all no-ops here.
package m1;

public abstract class b_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(j_2 error) {
    }

    public void e() {
    }
}
