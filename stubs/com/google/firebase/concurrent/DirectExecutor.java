// Stand-in for Firebase DirectExecutor: runs each command at once.
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
