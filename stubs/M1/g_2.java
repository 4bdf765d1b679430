// Stand-in for gms Tasks: d = call(Executor, Callable), f = forResult.
package M1;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import b2.q_2;

public final class g_2 {
    public static q_2 d(Executor executor, Callable callable) {
        try {
            return q_2.forResult(callable.call());
        } catch (Exception e) {
            return q_2.forException(e);
        }
    }

    public static q_2 f(Object result) {
        return q_2.forResult(result);
    }
}
