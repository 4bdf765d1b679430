package com.lordevan;

import android.content.DialogInterface;

/**
 * Action 0 targets a KWH time picker dialog; no other action is used.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    public final int action;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(action) {
            case 0:
                KWH.A((KWH) target, dialog, which);
                break;
            default:
                break;
        }
    }
}
