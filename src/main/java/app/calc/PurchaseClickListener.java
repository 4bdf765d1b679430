/*
 * Starts a purchase only for a signed-in user. If the session account exists with a non-empty
 * token, the billing helper, dialog, context and product list are packed into a PurchaseParams and
 * passed to F_2.o along with the context cast to an Activity; otherwise a short toast asks the
 * user to log in first.
 */
package app.calc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordevan.R;
import session.AppSession;
import session.PurchaseParams;
import app.kwh.support.SupportHelper;
import account.UserAccount;

import com.google.android.gms.internal.play_billing.F_2;

import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
    public final SupportHelper billing;

    public final Context context;

    public final Dialog dialog;

    public final List products;

    public PurchaseClickListener(Dialog dialog, Context context, SupportHelper billing, List products) {
        this.billing = billing;
        this.context = context;
        this.dialog = dialog;
        this.products = products;
    }

    public final void onClick(View v) {
        SupportHelper billing = this.billing;
        UserAccount userAccount = AppSession.userAccount;
        Context context = this.context;
        // The session account is read at click time, not at construction, so a login in between
        // takes effect; TextUtils.isEmpty treats a null token the same as an empty one.
        if (userAccount != null && !TextUtils.isEmpty(userAccount.token)) {
            Activity activity = (Activity) context;
            PurchaseParams params = new PurchaseParams();
            params.billing = billing;
            params.dialog = dialog;
            params.context = context;
            params.products = products;
            F_2.o(activity, params);
            return;
        }
        Toast.makeText(context, R.string.login_first, Toast.LENGTH_SHORT).show();
    }
}
