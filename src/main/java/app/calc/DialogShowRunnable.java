/*
 * Shows a support dialog in two steps. Step 0 can run on any thread and only re-posts a copy of
 * itself as step 1 to the activity's UI thread. Step 1 has the SupportHelper fill the dialog's
 * body view, shows the dialog and wires its close button. The context must be an Activity for step
 * 0, and the controller's helper must be a SupportHelper for step 1, since both are cast
 * unchecked.
 */
package app.calc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lordevan.DismissClickListener;
import com.lordevan.R;
import screen.ScreenController;
import app.kwh.support.SupportHelper;

import java.util.List;

public final class DialogShowRunnable implements Runnable {
    public final int step;

    public final ScreenController controller;

    public final Context context;

    public final Dialog dialog;

    public final boolean flag;

    public final List items;

    public DialogShowRunnable(ScreenController screenController, Context context, Dialog dialog, boolean flag, List items, int step) {
        this.step = step;
        controller = screenController;
        this.context = context;
        this.dialog = dialog;
        this.flag = flag;
        this.items = items;
    }

    @Override
    public final void run() {
        int step = this.step;
        ScreenController controller = this.controller;
        switch (step) {
            case 0:
                // Re-posts itself as step 1 on the UI thread.
                Context context = this.context;
                ((Activity) context).runOnUiThread(new DialogShowRunnable(controller, context, this.dialog, flag, this.items, 1));
                return;
            default:
                SupportHelper supportHelper = (SupportHelper) controller.helper;
                Dialog dialog = this.dialog;
                // The constant false goes to setupDialogViews as the fourth argument and this
                // runnable's flag field as the fifth; they are separate parameters.
                boolean flag = false;
                View bodyContainer = dialog.findViewById(R.id.tv_body);
                supportHelper.setupDialogViews(this.context, bodyContainer, dialog, flag, this.flag, items);
                dialog.show();
                ((ImageView) dialog.findViewById(R.id.btn_dialog_close)).setOnClickListener(new DismissClickListener(dialog, 2));
        }
    }
}
