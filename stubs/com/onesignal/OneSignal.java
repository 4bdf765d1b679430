// Stand-in for the OneSignal object: oneSignal is its lazy OneSignalImp, which does nothing.
package com.onesignal;

import com.onesignal.internal.OneSignalImp;

public final class OneSignal {
    public static final kotlin.Lazy<OneSignalImp> oneSignal = new kotlin.Lazy<OneSignalImp>() {
        private final OneSignalImp instance = new OneSignalImp();

        @Override
        public OneSignalImp getValue() {
            return instance;
        }

        @Override
        public boolean isInitialized() {
            // Always true, unlike Kotlin's lazy(), which reports false until getValue() is first
            // called.
            return true;
        }
    };
}
