// Stand-in for Google Mobile Ads InterstitialAdLoadCallback (D = onAdLoaded, C = onAdFailedToLoad).
package W5;

public abstract class s_2 extends a3.e0_2 {
}
