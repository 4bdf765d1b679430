// Stand-in for Google Mobile Ads AdListener: a() onAdClicked, b() onAdClosed, c() onAdFailedToLoad, e() onAdLoaded; all no-ops here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c(LoadAdError error) {
    }

    public void e() {
    }
}
