package session;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * What a purchase flow needs: the helper, the dialog to close and the calculator row to open
 * afterwards.
 */
public final class PurchaseParams {
    /**
     * This is a plain mutable holder, and every field stays null until the caller sets it.
     */
    public Object billing;
    public Dialog dialog;
    public Context context;
    public List products;
}
