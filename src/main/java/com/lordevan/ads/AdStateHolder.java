package com.lordevan.ads;

/**
 * The loading dialog's timeout: when no ad has come in time, the dialog closes and the pending
 * callback runs.
 */
public final class AdStateHolder implements Runnable {

    public final AdManager manager;

    public AdStateHolder(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void run() {
        AdManager.adShowing = false;
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.loadingDialog.dismiss();
        }
        if (AdManager.pendingCallback != null) {
            AdManager.pendingCallback.refresh();
        }
    }
}
