package com.lordevan;

import android.app.Activity;

/**
 * Continuation handed to the account/purchase flow ({@code play_billing.F_2.o}): {@code new RecreateTask(helper, case, owner)}.
 * Case 19 (SettingsActivity purchase row): reload the settings screen so it shows the new premium state.
 */
public final class RecreateTask implements Runnable {
    /**
     * run only uses owner, which must be an Activity for case 19. The helper field is never read
     * here.
     */
    public final Object helper;
    public final int type;
    public final Object owner;

    public RecreateTask(Object helper, int type, Object owner) {
        this.helper = helper;
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 19:
                ((Activity) this.owner).recreate();
                break;
            // Any other case does nothing.
            default:
                break;
        }
    }
}
