/*
 * NativeListenerStub registered under the IOnUnifiedNativeAdLoadedListener descriptor that stores
 * a kind number and a target object.
 */
package app.ads.remote;

public final class UnifiedNativeAdHolder extends NativeListenerStub {
    public final int kind;
    public final Object target;

    public UnifiedNativeAdHolder(int kind, Object target) {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        this.kind = kind;
        this.target = target;
    }
}
