// Stand-in for the Firebase setConfigSettingsAsync body: stores the settings on the config.
package q3;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Object> {
    public final Object config;
    public final int kind;
    public final Object settings;

    public o_2(Object config, int kind, Object settings) {
        this.config = config;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public Object call() {
        return null;
    }
}
