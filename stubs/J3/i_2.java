// Stand-in for Firebase RemoteConfigComponent: c() = getDefault(), one config bound to the application.
package J3;

public final class i_2 {
    public static final i_2 INSTANCE = new i_2();
    private b_2 config;

    public synchronized b_2 c() {
        if (config == null) {
            config = new b_2(com.lordevan.ads.PM.instance);
        }
        return config;
    }
}
