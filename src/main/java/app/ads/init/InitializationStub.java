/*
 * Serves the initialization binder interface locally without doing any setup. dispatchTransact
 * reads each code's arguments from the source parcel, mostly discarding them, then either writes a
 * fixed reply or breaks to a shared success reply; unknown codes return false. The only state kept
 * is initializationCallback, set by code 12 or setInitializationListener. initialize, reached
 * directly or via code 1, logs and posts a NoAdaptersTask to the main handler.
 */
package app.ads.init;

import app.ads.remote.AppHandlers;
import app.ads.remote.Logger;
import app.ads.remote.RemoteStub;
import app.ads.remote.TypedListInterface;
import app.ads.remote.TypedListProxy;
import app.ads.remote.ParcelUtils;
import app.ads.remote.AdapterListener;
import app.ads.remote.AdapterCreator;
import app.ads.wrapper.ObjectWrapper;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.Collections;
import java.util.List;

public final class InitializationStub extends RemoteStub implements InitializationService {

    /**
     * Null until a listener arrives; code 12 with a null binder resets it to null.
     */
    public TypedListInterface initializationCallback;

    public InitializationStub(String remoteDescriptor) {
        super(remoteDescriptor);
    }

    /**
     * Each case must read exactly the arguments the caller wrote, in order, before the trailing
     * check; cases that return early write their own reply, the rest share the one at the bottom.
     */
    @Override
    public final boolean dispatchTransact(int key, Parcel source, Parcel reply) {
        switch (key) {
            case 1:
                initialize();
                break;
            case 2:
                {
                    // Read only to advance the parcel; the value is dropped.
                    source.readFloat();
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            case 5:
                {
                    // no break: a string argument follows the wrapper
                    ObjectWrapper.asInterface(source.readStrongBinder());
                }
            // Codes 3, 10 and 18 carry one string; code 5 reaches here after its wrapper, reusing
            // these lines.
            case 3:
            case 10:
            case 18:
                {
                    source.readString();
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            case 4:
            case 17:
                {
                    ParcelUtils.readBoolean(source);
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            case 6:
                {
                    source.readString();
                    ObjectWrapper.asInterface(source.readStrongBinder());
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            // Value-returning codes write the success header before the value and return at once,
            // so the shared header at the end is not added a second time.
            case 7:
                reply.writeNoException();
                reply.writeFloat(1.0F);
                return true;
            // Like code 7, codes 8 and 9 ignore the request and return constants.
            case 8:
                {
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
            case 9:
                reply.writeNoException();
                reply.writeString("");
                return true;
            case 11:
                {
                    // The binder is consumed so the parcel is empty before the check; a null
                    // binder skips the lookup. Code 16 follows the same pattern.
                    IBinder binder = source.readStrongBinder();
                    if (binder == null) {
                        ParcelUtils.enforceNoDataAvail(source);
                        break;
                    }
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IAdapterCreator");
                    if (localInterface instanceof AdapterCreator) {
                        AdapterCreator adapterCreator = (AdapterCreator) localInterface;
                    }
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            case 12:
                {
                    IBinder binder = source.readStrongBinder();
                    TypedListInterface callback;
                    if (binder == null) {
                        callback = null;
                    } else {
                        // A same-process binder yields its local object directly; otherwise a
                        // TypedListProxy wraps it under the same descriptor so calls cross the
                        // binder.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
                        callback = localInterface instanceof TypedListInterface ? (TypedListInterface) localInterface
                                : new TypedListProxy(binder,
                                "com.google.android.gms.ads.internal.initialization.IInitializationCallback", 0);
                    }
                    ParcelUtils.enforceNoDataAvail(source);
                    this.initializationCallback = callback;
                    break;
                }
            case 13:
                {
                    // Matches getAdapterList: always an empty list.
                    List adapters = Collections.emptyList();
                    reply.writeNoException();
                    reply.writeTypedList(adapters);
                    return true;
                }
            case 14:
                {
                    // Unparcelled through its CREATOR only to advance the parcel; it is not
                    // stored.
                    ParcelUtils.readParcelable(source, ParcelableConfig.CREATOR);
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            case 15:
                break;
            case 16:
                {
                    IBinder binder = source.readStrongBinder();
                    if (binder == null) {
                        ParcelUtils.enforceNoDataAvail(source);
                        break;
                    }
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
                    if (localInterface instanceof AdInspectorClosedListener) {
                        AdInspectorClosedListener closedListener = (AdInspectorClosedListener) localInterface;
                    }
                    ParcelUtils.enforceNoDataAvail(source);
                    break;
                }
            default:
                // False tells the caller this stub does not handle the code.
                return false;
        }
        // Every case that breaks ends here with a success reply carrying no data.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void setInitializationListener(InitializationListener initializationCallback) {
        this.initializationCallback = initializationCallback;
    }

    @Override
    public final void config(ParcelableConfig config) {

    }

    @Override
    public final void setAdapterListener(AdapterListener adapterListener) {

    }

    @Override
    public final void initialize() {
        Logger.log("The initialization is not processed because MobileAdsSettingsManager is not created successfully.");
        // Posting rather than running means the task executes on the main thread after initialize
        // returns, even when called from a binder thread via code 1.
        AppHandlers.mainHandler.post(new NoAdaptersTask(17, this));
    }

    @Override
    public final List getAdapterList() {
        return Collections.emptyList();
    }

    @Override
    public final void setAppVersion(String appVersion) {

    }

    @Override
    public final void setObjectWrapper(ObjectWrapper objectWrapper) {

    }
}
