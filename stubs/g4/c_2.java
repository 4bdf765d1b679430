// Stand-in for the OneSignal object: a is its lazy OneSignalImp, which does nothing.
package g4;

public final class c_2 {
    public static final kotlin.Lazy<com.onesignal.internal.c_2> a = new kotlin.Lazy<com.onesignal.internal.c_2>() {
        private final com.onesignal.internal.c_2 instance = new com.onesignal.internal.c_2();

        @Override
        public com.onesignal.internal.c_2 getValue() {
            return instance;
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    };
}
