// Stand-in for FirebaseRemoteConfig: a() (fetchAndActivate) always fails, so the app falls back to its defaults; getString reads the defaults set through f.
package J3;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import b2.q_2;

public final class b_2 {
    public final Context a;
    public final Executor c = Executors.newSingleThreadExecutor();
    public final Defaults f = new Defaults();

    public b_2(Context context) {
        this.a = context;
    }

    /** fetchAndActivate: there is no server here, so the task fails. */
    public q_2 a() {
        return q_2.forException(new IOException("Remote Config fetch failed: no server"));
    }

    public String getString(String key) {
        K3.e_2 defaults = f.container;
        return defaults == null ? "" : defaults.a.optString(key, "");
    }

    /** The defaults store: d(container) keeps the container. */
    public static final class Defaults {
        public K3.e_2 container;

        public q_2 d(K3.e_2 container) {
            this.container = container;
            return q_2.forResult(container);
        }
    }
}
