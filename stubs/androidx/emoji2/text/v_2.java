// Stand-in for FirebaseRemoteConfigSettings.Builder: a = fetch timeout, b = minimum fetch interval (seconds).
package androidx.emoji2.text;

public final class v_2 {
    public long a;
    public long b;
}
