package app.calc;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * On cancel, kind 0 calls onDone on the target, which must be a DismissCallback. Any other kind
 * forwards the cancel to the target, which must be a DialogFragment; both casts are unchecked.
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
                ((DialogFragment) target).onCancel(dialog);
        }
    }
}
