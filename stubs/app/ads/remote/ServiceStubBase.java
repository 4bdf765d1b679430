// Stand-in for the GMA binder stub base that AdapterManagerStub extends: the calls it overrides; no call codes are decoded.
package app.ads.remote;

import android.os.Parcel;

import app.ads.wrapper.AdapterCallback;
import app.ads.wrapper.ObjectWrapper;

public abstract class ServiceStubBase extends RemoteStub {
    public ServiceStubBase(String descriptor) {
        super(descriptor);
    }

    @Override
    public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract void onRequestAdapter(ObjectWrapper objectWrapper, int i);

    public abstract void registerCallback(AdapterCallback adapterCallback);

    public abstract void setObjectWrapperTarget(ObjectWrapper objectWrapper);

    public abstract AdapterCallback getAdapter(String descriptor);

    public abstract void destroy();

    public abstract void setActivity(ObjectWrapper objectWrapper);

    public abstract void setAdUnitId(ObjectWrapper objectWrapper, String str);

    public abstract void onPause(ObjectWrapper objectWrapper);
}
