// Stand-in for GMA's IAdManager: the three calls ChannelSettings makes to load an app-open ad.
package client;

import android.os.RemoteException;

import app.ads.remote.AppOpenAdLoadCallbackStub;

public interface AdManager {
    void setOption(OptionParcel option) throws RemoteException;

    void setLoadCallback(AppOpenAdLoadCallbackStub callback) throws RemoteException;

    void loadAd(RequestParcel request) throws RemoteException;
}
