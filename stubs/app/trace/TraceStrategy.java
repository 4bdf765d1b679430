// Stand-in for Crashlytics' StackTraceTrimmingStrategy.
package app.trace;

public interface TraceStrategy {
    StackTraceElement[] compressTrace(StackTraceElement[] trace);
}
