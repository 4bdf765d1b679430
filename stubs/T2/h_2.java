// Stand-in for Firebase DirectExecutor: runs each command at once.
package T2;

import java.util.concurrent.Executor;

public enum h_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
