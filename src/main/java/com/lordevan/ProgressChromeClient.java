/*
 * Shows page-load progress for UrlOpenActivity's WebView in a ProgressDialog that exists only
 * while a load is in progress.
 */
package com.lordevan;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    public ProgressDialog progressDialog;
    public final UrlOpenActivity activity;

    public ProgressChromeClient(UrlOpenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The dialog is created on the first progress report of a load and is not shown once the
        // activity is finishing.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            if (!activity.isFinishing()) {
                this.progressDialog.show();
            }
        }
        this.progressDialog.setMessage("Loading " + progress + "%");
        // WebView progress runs from 0 to 100, so this fires at completion; nulling the field
        // makes the next page load create a new dialog.
        if (progress > 99) {
            if (!activity.isFinishing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }
}
