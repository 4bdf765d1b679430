/*
 * Dialog click listener that sends each click to one of two static handlers chosen by action. Code
 * 0 passes the dialog and button to KWH.dismissTimePickerDialog with target cast to KWH, and any
 * other code hands them to c_2.a with target cast to d_2.
 */
package com.lordevan;

import android.content.DialogInterface;

import com.onesignal.notifications.internal.registration.impl.c_2;
import com.onesignal.notifications.internal.registration.impl.d_2;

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
                KWH.dismissTimePickerDialog((KWH) target, dialog, which);
                break;
            default:
                c_2.a((d_2) target, dialog, which);
                break;
        }
    }
}
