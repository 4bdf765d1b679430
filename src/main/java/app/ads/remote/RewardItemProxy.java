/*
 * Binder proxy for a reward item, bound to the IRewardItem descriptor with kind 0.
 */
package app.ads.remote;

import android.os.IBinder;

public final class RewardItemProxy extends RemoteProxy implements RewardItemInterface {
    public RewardItemProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem", 0);
    }
}
