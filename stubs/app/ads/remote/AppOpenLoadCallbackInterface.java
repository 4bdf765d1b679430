// Stand-in for the GMA binder interface IAppOpenAdLoadCallback: no calls are used.
package app.ads.remote;

import android.os.IInterface;

public interface AppOpenLoadCallbackInterface extends IInterface {
}
