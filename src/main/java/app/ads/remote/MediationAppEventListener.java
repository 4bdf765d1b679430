/*
 * Binder stub registered under the IAppEventListener descriptor that keeps the b_2 instance it is
 * given.
 */
package app.ads.remote;

import client.BinderStub;
import com.google.ads.mediation.b_2;

public final class MediationAppEventListener extends BinderStub {
    public final b_2 mediationListener;

    public MediationAppEventListener(b_2 listener) {
        super("com.google.android.gms.ads.internal.client.IAppEventListener");
        this.mediationListener = listener;
    }
}
