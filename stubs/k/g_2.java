// Stand-in for the background Runnable of AppOpenAd.load (kind 3) and RewardedAd.load (kind 5).
package k;

import com.google.android.gms.ads.AdRequest;
import android.content.Context;

import app.ads.remote.ChannelSettings;
import com.lordevan.ads.AppOpenLoadListener;
import remote.RewardAdHandle;

public final class g_2 implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final Object callback;
    public final int kind;

    public g_2(Context context, String adUnitId, AdRequest request, Object callback, int kind) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            new ChannelSettings(context, adUnitId, request.a, (AppOpenLoadListener) callback).loadInterstitial();
        } else {
            new RewardAdHandle(context, adUnitId).load(request.a, (a3.e0_2) callback);
        }
    }
}
