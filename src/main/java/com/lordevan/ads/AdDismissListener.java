/*
 * On a dialog dismiss, clears only the full-screen flag and removes the pending timeout runnable;
 * adShowing and the pending callback stay untouched.
 */
package com.lordevan.ads;

import android.content.DialogInterface;
import android.os.Handler;

public final class AdDismissListener implements DialogInterface.OnDismissListener {

    public void onDismiss(DialogInterface dialog) {
        AdManager.fullScreenShowing = false;
        Handler handler = AdManager.timeoutHandler;
        if (handler != null) {
            handler.removeCallbacks(AdManager.timeoutRunnable);
        }
    }
}
