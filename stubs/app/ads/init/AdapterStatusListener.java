// Stand-in for a GMA binder listener of adapter status: no calls are used.
package app.ads.init;

import android.os.IInterface;

public interface AdapterStatusListener extends IInterface {
}
