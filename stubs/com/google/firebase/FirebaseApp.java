// Stand-in for FirebaseApp: getInstance(), get(cls); it only knows the Remote Config component.
package com.google.firebase;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    /**
     * Unlike Firebase, never throws when no default app was initialized.
     */
    public static FirebaseApp getInstance() {
        return INSTANCE;
    }

    public Object get(Class cls) {
        return cls == RemoteConfigComponent.class ? RemoteConfigComponent.INSTANCE : null;
    }
}
