// Stand-in for the Firebase setConfigSettingsAsync body: there is no config server, so the settings change nothing.
package q3;

import java.util.concurrent.Callable;

public final class o_2 implements Callable<Object> {
    public o_2(Object config, int kind, Object settings) {
    }

    @Override
    public Object call() {
        return null;
    }
}
