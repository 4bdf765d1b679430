/*
 * Receives app-open load results over binder and forwards them to an AppOpenLoadListener.
 * RemoteStub.onTransact checks the interface token first, then dispatchTransact switches on the
 * call code. Code 1 delivers a loaded ad, code 2 reads one int and drops it, and code 3 delivers a
 * load failure.
 */
package app.ads.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import client.AdErrorParcel;
import com.lordevan.ads.AppOpenLoadListener;

public final class AppOpenAdLoadCallbackStub extends RemoteStub implements AppOpenLoadCallbackInterface {

    /**
     * May be null, in which case each call is still read and acknowledged but nothing is
     * delivered.
     */
    public final AppOpenLoadListener callback;

    public AppOpenAdLoadCallbackStub(AppOpenLoadListener listener, String str) {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
        this.callback = listener;
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            AppOpenAdProxy adProxy;
            // A null binder gives a null proxy, which is still wrapped and passed to onAdLoaded.
            if (readStrongBinder == null) {
                adProxy = null;
            } else {
                // If the binder lives in this process and is already an AppOpenAdProxy, it is used
                // as is; otherwise a new proxy of kind 0 wraps the raw binder.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                adProxy = queryLocalInterface instanceof AppOpenAdProxy ? (AppOpenAdProxy) queryLocalInterface : new AppOpenAdProxy(readStrongBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAd", 0);
            }
            ParcelUtils.enforceNoDataAvail(parcel);
            AppOpenLoadListener listener = this.callback;
            if (listener != null) {
                listener.onAdLoaded(new FullScreenCallbackHolder(adProxy));
            }
        } else {
            if (i == 2) {
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
            } else {
                if (i != 3) {
                    return false;
                }
                // The error is rebuilt with AdErrorParcel.CREATOR and turned into the listener's
                // error type through toAdError.
                AdErrorParcel errorParcel = (AdErrorParcel) ParcelUtils.readParcelable(parcel, AdErrorParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                AppOpenLoadListener listener = this.callback;
                if (listener != null) {
                    listener.onAdFailedToLoad(errorParcel.toAdError());
                }
            }
        }
        // Codes 1 to 3 all end here with an empty no-exception reply, while unknown codes have
        // already returned false.
        parcel2.writeNoException();
        return true;
    }
}
