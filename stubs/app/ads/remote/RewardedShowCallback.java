// Stand-in for the GMA binder interface IRewardedAdCallback: no calls are used.
package app.ads.remote;

import android.os.IInterface;

public interface RewardedShowCallback extends IInterface {
}
