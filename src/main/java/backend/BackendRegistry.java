package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    /**
     * Caches one backend per name.
     */
    public final HashMap backends = new HashMap();
    public final BackendFactoryProvider resolver;
    public final d_2 config;

    public BackendRegistry(Context context, d_2 config) {
        BackendFactoryProvider resolver = new BackendFactoryProvider(context);
        this.resolver = resolver;
        this.config = config;
    }

    /**
     * Synchronized, so concurrent callers create at most one backend per name. A null lookup is
     * not cached, so unknown names are resolved again on each call.
     */
    public final synchronized g_2 getBackend(String str) {
        if (this.backends.containsKey(str)) {
            return (g_2) this.backends.get(str);
        }
        CctBackendFactory factory = this.resolver.O(str);
        if (factory == null) {
            return null;
        }
        d_2 config = this.config;
        g_2 backend = factory.create(new b_2(config.a, config.b, config.c, str));
        this.backends.put(str, backend);
        return backend;
    }
}
