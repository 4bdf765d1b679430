// Stand-in for FirebaseRemoteConfig: fetchAndActivate() always fails, so the app falls back to its defaults; getString reads the defaults put in defaultConfigsCache.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseRemoteConfig {
    public final Context context;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Defaults defaultConfigsCache = new Defaults();

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** fetchAndActivate: there is no server here, so the task fails. */
    public Task fetchAndActivate() {
        // Unlike Firebase, the task has already failed, so its listeners run once added.
        return Task.forException(new IOException("Remote Config fetch failed: no server"));
    }

    public String getString(String key) {
        ConfigContainer defaults = defaultConfigsCache.container;
        return defaults == null ? "" : defaults.configs.optString(key, "");
    }

    /** The defaults store: put(container) keeps the container. */
    public static final class Defaults {
        public ConfigContainer container;

        public Task put(ConfigContainer container) {
            this.container = container;
            return Task.forResult(container);
        }
    }
}
