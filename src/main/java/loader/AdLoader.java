package loader;

import android.app.Activity;
import android.app.Dialog;

import com.lordevan.ads.AdCallback;
import com.lordevan.ads.AdManager;

/**
 * Kind 0: the shared loader that shows the main screen's interstitial behind a loading dialog.
 * Kind 1: the callback that dismisses that dialog once the ad is over.
 */
public final class AdLoader implements AdCallback {
    /**
     * This is the shared kind-0 loader. show uses the dialog it is given, not the dialog field.
     */
    public static AdLoader instance;

    public final int kind;
    public final Dialog dialog;

    public AdLoader(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public void show(Activity activity, Dialog dialog) {
        // Each call gets a fresh kind-1 callback, so every show closes its own dialog.
        AdManager.getInstance(activity).showInterstitial(activity, new AdLoader(1, dialog));
    }

    @Override
    public void refresh() {
        // The guard skips a null dialog or one that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
