// Stand-in for GMA's IAdManager as an InterstitialAd holds it: H = setFullScreenContentCallback.
package app.ads.init;

import android.os.RemoteException;

public interface E_2 {
    void H(t_2 callback) throws RemoteException;
}
