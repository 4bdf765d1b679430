// Stand-in for gms Tasks SuccessContinuation.
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    b2.q_2 then(T result) throws Exception;
}
