// Stand-in for gms Tasks Task (already complete): l = addOnSuccessListener, b = addOnCompleteListener, j = onSuccessTask; listeners run on the given executor.
package b2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;

import java.util.concurrent.Executor;

public final class q_2 {
    private final Object result;
    private final Exception exception;

    private q_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static q_2 forResult(Object result) {
        return new q_2(result, null);
    }

    public static q_2 forException(Exception exception) {
        return new q_2(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public q_2 l(Executor executor, OnSuccessListener listener) {
        if (isSuccessful()) {
            executor.execute(() -> listener.onSuccess(result));
        }
        return this;
    }

    public q_2 b(Executor executor, OnCompleteListener listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }

    public q_2 j(Executor executor, SuccessContinuation continuation) {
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
