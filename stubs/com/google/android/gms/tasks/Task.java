// Stand-in for gms Tasks Task (already complete): addOnSuccessListener, addOnCompleteListener, onSuccessTask; listeners run on the given executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class Task {
    private final Object result;
    private final Exception exception;

    private Task(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static Task forResult(Object result) {
        return new Task(result, null);
    }

    public static Task forException(Exception exception) {
        return new Task(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        if (isSuccessful()) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }

    /**
     * Unlike gms Tasks, continuation runs on the calling thread, not the executor.
     */
    public Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
        if (!isSuccessful()) {
            return this;
        }
        try {
            return continuation.then(result);
        } catch (Exception e) {
            return forException(e);
        }
    }
}
