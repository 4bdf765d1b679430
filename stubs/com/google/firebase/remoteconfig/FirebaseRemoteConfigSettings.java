// Stand-in for FirebaseRemoteConfigSettings.Builder: a = fetch timeout, b = minimum fetch interval (seconds).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    public static final class Builder {
        public long a;
        public long b;
    }
}
