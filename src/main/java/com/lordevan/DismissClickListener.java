/*
 * Dismisses the dialog it was built with when clicked. The mode given at construction picks a
 * switch branch, but all three branches (0, 1 and any other value) only dismiss, so the mode does
 * not change the outcome.
 */
package com.lordevan;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final int mode;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                int i = KWHCalculator.DEFAULT_FLAG;
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
