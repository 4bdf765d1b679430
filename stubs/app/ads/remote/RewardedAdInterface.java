// Stand-in for the GMA binder interface IRewardedAd: the three calls RewardedAdProxy makes.
package app.ads.remote;

import android.os.IInterface;
import android.os.RemoteException;

import app.ads.wrapper.ObjectWrapper;
import client.RequestParcel;

public interface RewardedAdInterface extends IInterface {
    void showAdWithCallback(RewardedShowCallback showCallback) throws RemoteException;

    void loadRewardedAd(RequestParcel request, RewardedLoadCallback loadCallback) throws RemoteException;

    void setServerSideVerificationOptions(ObjectWrapper objectWrapper) throws RemoteException;
}
