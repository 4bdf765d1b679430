// Stand-in for OneSignal LogLevel.
package C4;

public enum c_2 {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
}
