// Stand-in for gms Tasks SuccessContinuation.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task then(T result) throws Exception;
}
