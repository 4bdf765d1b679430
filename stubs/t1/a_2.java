// Stand-in for Google Mobile Ads InterstitialAd: every load fails "no fill", posted to the main looper; nothing shows.
package t1;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callback.ContentListener;

public class a_2 {
    public ContentListener callback;

    public static void load(Context context, String adUnitId, AdRequest request, W5.s_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.C(LoadAdError.noFill()));
    }

    public void setFullScreenContentCallback(ContentListener callback) {
        this.callback = callback;
    }

    /** show(activity): nothing can show, so the callback hears "failed to show". */
    public void b(Activity activity) {
        if (callback != null) {
            callback.onContentFailedToShow();
        }
    }
}
