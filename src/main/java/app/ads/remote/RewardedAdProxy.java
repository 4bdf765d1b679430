/*
 * Client proxy for a rewarded ad bound to the IRewardedAd descriptor. Each method writes the
 * interface token and its arguments in order, then makes a synchronous call whose code identifies
 * the operation.
 */
package app.ads.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import client.RequestParcel;
import app.ads.wrapper.ObjectWrapper;

public final class RewardedAdProxy extends RemoteProxy implements RewardedAdInterface {
    public RewardedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAd", 0);
    }

    @Override
    public final void showAdWithCallback(RewardedShowCallback showCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeInterface(obtainRequest, showCallback);
        // Code 2 is show; the remote side tells the operations apart by this number, so it must
        // not change.
        transactVoidChecked(obtainRequest, 2);
    }

    @Override
    public final void loadRewardedAd(RequestParcel request, RewardedLoadCallback loadCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        // The argument order is part of the call format: the request comes first and the callback
        // second, under code 1.
        ParcelUtils.writeParcelable(obtainRequest, request);
        ParcelUtils.writeInterface(obtainRequest, loadCallback);
        transactVoidChecked(obtainRequest, 1);
    }

    @Override
    public final void setServerSideVerificationOptions(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeInterface(obtainRequest, objectWrapper);
        // Code 5 carries the wrapped verification options.
        transactVoidChecked(obtainRequest, 5);
    }
}
