/*
 * Caches backends by name. The first request for a name resolves a factory, builds a backend from
 * the stored config plus that name, and keeps it for later calls.
 */
package backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends = new HashMap();
    public final BackendFactoryProvider resolver;
    public final d_2 config;

    public BackendRegistry(Context context, d_2 config) {
        this.resolver = new BackendFactoryProvider(context);
        this.config = config;
    }

    /**
     * Synchronized so two threads asking for the same new name cannot both build and store a
     * backend. A name with no factory returns null and is not cached, so it is resolved again on
     * the next call.
     */
    public final synchronized g_2 getBackend(String name) {
        if (this.backends.containsKey(name)) {
            return (g_2) this.backends.get(name);
        }
        CctBackendFactory factory = this.resolver.O(name);
        if (factory == null) {
            return null;
        }
        g_2 backend = factory.create(new b_2(this.config.a, this.config.b, this.config.c, name));
        this.backends.put(name, backend);
        return backend;
    }
}
