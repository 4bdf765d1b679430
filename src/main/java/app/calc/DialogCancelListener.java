package app.calc;

import android.content.DialogInterface;

import events.DialogEventTarget;
import events.DialogEvents;

/**
 * On cancel, kind 0 calls onDone on the target, which must be a DismissCallback. Any other kind
 * dispatches to the target, which must be a DialogEventTarget; both casts are unchecked.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;

    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onCancel(DialogInterface dialog) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((DismissCallback) target).onDone();
                return;
            default:
                DialogEvents.dispatchCancel((DialogEventTarget) target, dialog);
        }
    }
}
