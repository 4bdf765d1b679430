// Stand-in for the GMA Runnable that answers the initialization callback: case 17 tells InitializationStub's callback that no adapters exist.
package app.ads.init;

import android.os.RemoteException;

import java.util.Collections;

import app.ads.remote.AdLog;

public final class NoAdaptersTask implements Runnable {
    public final int type;
    public final Object owner;

    public NoAdaptersTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 17: {
                InitializationStub stub = (InitializationStub) this.owner;
                if (stub.initializationCallback != null) {
                    try {
                        stub.initializationCallback.sendTypedList(Collections.emptyList());
                    } catch (RemoteException e) {
                        AdLog.logException(e);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
