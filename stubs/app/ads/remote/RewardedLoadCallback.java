// Stand-in for the GMA binder interface IRewardedAdLoadCallback: no calls are used.
package app.ads.remote;

import android.os.IInterface;

public interface RewardedLoadCallback extends IInterface {
}
