package tasks;

import android.app.Dialog;

import com.lordevan.KWH;

/**
 * Runnable dispatcher: {@code new ResetRunnable(owner, flag, dialog, case)}. Case 2 rebuilds KWH's
 * input adapter, keeping its items when flag is set, and dismisses the dialog.
 */
public final class ResetRunnable implements Runnable {
    public final KWH owner;
    public final boolean flag;
    public final Dialog dialog;
    public final int type;

    public ResetRunnable(KWH owner, boolean flag, Dialog dialog, int type) {
        this.owner = owner;
        this.flag = flag;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void run() {
        // Only case 2 does anything; any other type runs nothing.
        switch (this.type) {
            case 2:
                // owner, flag and dialog are passed unchanged to the static method.
                KWH.rebuildAdapterKeepingItems(this.owner, this.flag, this.dialog);
                break;
            default:
                break;
        }
    }
}
