package screen;

import android.app.Dialog;
import android.content.Context;

import app.calc.DialogShowRunnable;

import java.util.List;

/**
 * Posted by SupportHelper.showNetworkDialog: binds and shows the premium dialog.
 */
public final class ScreenController implements Runnable {
    public final Object helper;
    public final Context context;
    public final Dialog dialog;
    public final boolean isExpired;
    public final List values;

    public ScreenController(Object helper, Context context, Dialog dialog, boolean isExpired, List values) {
        this.helper = helper;
        this.context = context;
        this.dialog = dialog;
        this.isExpired = isExpired;
        this.values = values;
    }

    @Override
    public void run() {
        // The runnable is run inline rather than posted, so the dialog is bound and shown on
        // whatever thread runs this task. This controller is passed as its owner.
        new DialogShowRunnable(this, context, dialog, isExpired, values, 0).run();
    }
}
