// Stand-in for the GMA binder interface IAdapterCreator: no calls are used.
package app.ads.remote;

import android.os.IInterface;

public interface AdapterCreator extends IInterface {
}
