package errors;

import android.app.Dialog;

import com.lordevan.KWH;

/**
 * Runnable dispatcher: {@code new ErrorDialogTask(owner, title, message, dialog, case)}. Case 3
 * shows KWH's error dialog.
 */
public final class ErrorDialogTask implements Runnable {
    public final KWH owner;
    public final String title;
    public final String message;
    public final Dialog dialog;
    public final int type;

    public ErrorDialogTask(KWH owner, String title, String message, Dialog dialog, int type) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        // Only case 3 does anything; any other type runs nothing.
        switch (this.type) {
            case 3:
                // The method is static, so the owner is passed in. Run this task on the UI thread
                // because it shows a dialog.
                KWH.presentErrorDialog(this.owner, this.title, this.message, this.dialog);
                break;
            default:
                break;
        }
    }
}
