package session;

import android.content.Context;

import account.UserAccount;

import com.google.android.gms.internal.play_billing.F_2;

/**
 * The app's account and purchase state over Play Billing: the signed-in account and whether the
 * premium purchase is owned.
 */
public final class AppSession {
    public static UserAccount userAccount;

    /**
     * True once the billing client has been started for this process.
     */
    public static boolean isReady(Context context) {
        // The context is unused; the answer is the static F_2.connected flag.
        return F_2.connected;
    }

    /**
     * True when the premium purchase is owned.
     */
    public static boolean hasFullAccess(Context context) {
        // This is asked on every call; nothing is cached here.
        return F_2.isPurchased(context);
    }
}
