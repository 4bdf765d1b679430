// Stand-in for the GMA IAppEventListener stub base: no call codes are decoded.
package client;

import android.os.Parcel;

import app.ads.remote.RemoteStub;

public abstract class BinderStub extends RemoteStub {
    public BinderStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        return false;
    }
}
