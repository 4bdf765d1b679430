// Stand-in for Google Mobile Ads RewardedAd (N1.t1_2): every load fails "no fill", posted to the main looper after a second; nothing shows.
package remote;

import com.google.android.gms.ads.LoadAdError;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.ContentListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardAdHandle {
    public final Context context;
    public final String adUnitId;
    public final CallbackHolder callbackHolder = new CallbackHolder();

    public static final class CallbackHolder {
        public ContentListener callback;
    }

    public RewardAdHandle(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void load(client.AdRequestData request, a3.e0_2 loadCallback) {
        // after a network's round trip, so the app's reload on failure is no busy loop
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.C(LoadAdError.noFill()), 1000);
    }

    /** Nothing can show, so the full-screen callback hears "failed to show". */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callbackHolder.callback != null) {
            callbackHolder.callback.onContentFailedToShow();
        }
    }
}
