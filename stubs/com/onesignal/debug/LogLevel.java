// Stand-in for OneSignal LogLevel.
package com.onesignal.debug;

public enum LogLevel {
    NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
}
