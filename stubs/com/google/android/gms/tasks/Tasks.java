// Stand-in for gms Tasks: call(Executor, Callable), forResult.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    /**
     * Unlike gms Tasks, the callable runs at once on the calling thread, not the executor.
     */
    public static Task call(Executor executor, Callable callable) {
        try {
            return Task.forResult(callable.call());
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public static Task forResult(Object result) {
        return Task.forResult(result);
    }
}
