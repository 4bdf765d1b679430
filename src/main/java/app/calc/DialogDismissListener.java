/*
 * Adapts a DismissCallback to a dialog dismiss listener, calling its onDone each time the dialog
 * reports a dismiss.
 */
package app.calc;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DismissCallback host;

    public DialogDismissListener(DismissCallback target) {
        host = target;
    }

    public final void onDismiss(DialogInterface dialog) {
        host.onDone();
    }
}
