// Stand-in for the GMA IOnUnifiedNativeAdLoadedListener stub base: no call codes are decoded.
package app.ads.remote;

import android.os.Parcel;

public abstract class NativeListenerStub extends RemoteStub {
    public NativeListenerStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        return false;
    }
}
