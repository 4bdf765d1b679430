/*
 * Handles keys on a dialog owned by KWHCalculator. A back press closes the whole task if the
 * calculator's lastClickTime is less than two seconds old; otherwise it only dismisses the dialog.
 */
package com.lordevan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

public final class BackPressKeyListener implements DialogInterface.OnKeyListener {

    public final KWHCalculator calculator;

    public final Dialog dialog;

    public BackPressKeyListener(KWHCalculator kWHCalculator, Dialog dialog) {
        this.calculator = kWHCalculator;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int flag = KWHCalculator.DEFAULT_FLAG;
        KWHCalculator kWHCalculator = this.calculator;
        kWHCalculator.getClass();
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so only the press acts and the
        // release is ignored.
        if (keyEvent.getAction() == 0 && i == 4) {
            // For example, with lastClickTime 10000 and a current time of 11500, 12000 > 11500 and
            // the app finishes. At 12500 the dialog is dismissed instead.
            if (kWHCalculator.lastClickTime + 2000 > System.currentTimeMillis()) {
                Log.i("KWHCalculator", "onBackPressed: finish");
                kWHCalculator.finishAffinity();
            } else {
                this.dialog.dismiss();
            }
        }
        // Returning true consumes every key event, so the dialog never handles any key itself.
        return true;
    }
}
