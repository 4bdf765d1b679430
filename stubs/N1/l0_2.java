// Stand-in for the Google Mobile Ads InterstitialAd implementation: c is its ad manager (never set, as no interstitial ever loads).
package N1;

import app.ads.init.E_2;

public final class l0_2 extends t1.a_2 {
    public E_2 c;
}
