package com.lordevan;

import android.app.Dialog;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;

/**
 * Back-press dispatcher: {@code new BackPressCallback(case, owner, enabled)}. Cases: 1 KWH, 2 KWHCalculator.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int type;
    public final Object owner;

    public BackPressCallback(int type, Object owner, boolean enabled) {
        // enabled is only the starting state, and only an enabled callback receives back presses.
        super(enabled);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.type) {
            case 1:
                ((KWH) this.owner).back();
                break;
            case 2: {
                // KWHCalculator: close the drawer, else ask to exit. (With fragments on the back
                // stack, the FragmentManager's own callback, added later, pops them first.)
                KWHCalculator activity = (KWHCalculator) this.owner;
                if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_exit);
                    // Cancelable, so back or an outside tap closes the dialog without either
                    // button.
                    dialog.setCancelable(true);
                    // Yes hands the dialog to TaggedClickListener case 0, and No only dismisses
                    // it.
                    dialog.findViewById(R.id.btn_exit_yes).setOnClickListener(new TaggedClickListener(activity, 0, dialog));
                    dialog.findViewById(R.id.btn_exit_no).setOnClickListener(new DismissClickListener(dialog, 0));
                    dialog.show();
                }
                break;
            }
            default:
                break;
        }
    }
}
