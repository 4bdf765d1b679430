package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.calc.DialogCancelListener;
import app.calc.DialogDismissListener;
import app.calc.DismissCallback;

/**
 * Message dialog with up to two buttons. An empty button text leaves that button out; a button
 * runs its callback and closes the dialog. onCancel runs when the dialog is cancelled by back or
 * an outside tap, onDismiss whenever it closes. One callback given for several roles runs once.
 */
public final class AlertDialogs {

    private AlertDialogs() {
    }

    public static void show(Context context, String title, String message, String negativeText,
                            final DismissCallback onNegative, String positiveText,
                            final DismissCallback onPositive, DismissCallback onDismiss,
                            DismissCallback onCancel) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
        // Null and empty texts both leave the button out.
        if (negativeText != null && !negativeText.isEmpty()) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // A button with no callback still closes the dialog, because AlertDialog
                    // buttons dismiss on click.
                    if (onNegative != null) {
                        onNegative.onDone();
                    }
                }
            });
        }
        if (positiveText != null && !positiveText.isEmpty()) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (onPositive != null) {
                        onPositive.onDone();
                    }
                }
            });
        }
        // A click or a cancel also dismisses the dialog. When onDismiss is the same object as one
        // of those callbacks, it is skipped so that it runs once.
        if (onDismiss != null && onDismiss != onPositive && onDismiss != onNegative && onDismiss != onCancel) {
            dialog.setOnDismissListener(new DialogDismissListener(onDismiss));
        }
        // A cancel also dismisses, so an onCancel that equals onDismiss is set here and the
        // dismiss listener was dropped above.
        if (onCancel != null && onCancel != onPositive && onCancel != onNegative) {
            dialog.setOnCancelListener(new DialogCancelListener(0, onCancel));
        }
        dialog.show();
    }
}
