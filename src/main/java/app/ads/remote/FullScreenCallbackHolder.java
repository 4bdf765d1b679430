/*
 * Pairs a loaded app-open ad proxy with a new FullScreenCallbackStub, so each holder has its own
 * full-screen content callback.
 */
package app.ads.remote;

public final class FullScreenCallbackHolder {

    public final AppOpenAdProxy ad;
    public final FullScreenCallbackStub callbackStub = new FullScreenCallbackStub("com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");

    public FullScreenCallbackHolder(AppOpenAdProxy appOpenAdProxy) {
        this.ad = appOpenAdProxy;
    }
}
