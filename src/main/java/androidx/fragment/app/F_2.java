package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press dispatcher: {@code new F_2(case, owner, enabled)}. Cases: 1 KWH, 2 KWHCalculator.
 */
public final class F_2 extends OnBackPressedCallback {
    public final int type;
    public final Object owner;

    public F_2(int type, Object owner, boolean enabled) {
        super(enabled);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (this.type) {
            case 1:
                ((com.lordevan.KWH) this.owner).back();
                break;
            case 2: {
                // KWHCalculator: close the drawer, else ask to exit. (With fragments on the back
                // stack, the FragmentManager's own callback, added later, pops them first.)
                com.lordevan.KWHCalculator activity = (com.lordevan.KWHCalculator) this.owner;
                if (activity.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START)) {
                    activity.drawerLayout.closeDrawer(androidx.core.view.GravityCompat.START);
                } else {
                    android.app.Dialog dialog = new android.app.Dialog(activity);
                    dialog.setContentView(com.lordevan.R.layout.dialog_exit);
                    dialog.setCancelable(true);
                    dialog.findViewById(com.lordevan.R.id.btn_exit_yes).setOnClickListener(new com.lordevan.TaggedClickListener(activity, 0, dialog));
                    dialog.findViewById(com.lordevan.R.id.btn_exit_no).setOnClickListener(new com.lordevan.DismissClickListener(dialog, 0));
                    dialog.show();
                }
                break;
            }
            default:
                break;
        }
    }
}
