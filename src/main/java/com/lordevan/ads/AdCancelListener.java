/*
 * On a dialog cancel, clears both ad-showing flags, lets any pending action go on through its
 * refresh, and removes the pending timeout runnable so it cannot fire later.
 */
package com.lordevan.ads;

import android.content.DialogInterface;
import android.os.Handler;

public final class AdCancelListener implements DialogInterface.OnCancelListener {

    public void onCancel(DialogInterface dialog) {
        AdManager.adShowing = false;
        AdManager.fullScreenShowing = false;
        AdCallback callback = AdManager.pendingCallback;
        if (callback != null) {
            callback.refresh();
        }

        Handler handler = AdManager.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacks(AdManager.timeoutRunnable);
        }
    }
}
