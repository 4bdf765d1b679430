// Stand-in for Firebase RemoteConfigComponent: getDefault(), one config bound to the application.
package com.google.firebase.remoteconfig;

public final class RemoteConfigComponent {
    public static final RemoteConfigComponent INSTANCE = new RemoteConfigComponent();
    private FirebaseRemoteConfig config;

    public synchronized FirebaseRemoteConfig getDefault() {
        if (config == null) {
            config = new FirebaseRemoteConfig(com.lordevan.ads.PM.instance);
        }
        return config;
    }
}
