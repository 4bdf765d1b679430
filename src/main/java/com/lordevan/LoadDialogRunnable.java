/*
 * Runs one of two follow-up steps on the activity of a RowClickListener, chosen by the action
 * code. Code 0 calls the no-item-added reset. Any other code makes sure the load dialog is
 * showing, stores it on the activity and then calls the item-added reset with it.
 */
package com.lordevan;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import java.util.Objects;

public final class LoadDialogRunnable implements Runnable {
    public final int action;

    public final RowClickListener host;

    public LoadDialogRunnable(RowClickListener listener, int action) {
        this.action = action;
        this.host = listener;
    }

    @Override
    public final void run() {
        int i = this.action;
        RowClickListener rowClickListener = this.host;
        switch (i) {
            case 0:
                rowClickListener.activity.resetAdapterWhenNoItemAdded(null, null);
                return;
            default:
                KWH kwh = rowClickListener.activity;
                Dialog dialog = kwh.loadDialog;
                // A new dialog is built only when none is stored or the stored one is hidden, so a
                // visible dialog is reused rather than stacked.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new Dialog(kwh);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    // Color 0 is fully transparent, and the dim amount of 0 below leaves the
                    // screen behind undimmed.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView(R.layout.download_row_layout);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setDimAmount(0.0f);
                    dialog.show();
                }
                kwh.loadDialog = dialog;
                kwh.resetAdapterWhenItemAdded(true, kwh.getLoadDialog());

                return;
        }
    }
}
