// Stand-in for OneSignal DebugManager: setting the log level does nothing.
package D4;

public final class a_2 {
    public void setLogLevel(C4.c_2 level) {
    }
}
