package androidx.credentials;

import java.util.concurrent.Executor;

/**
 * When run on a {@link DirectExecutor}, runnables are run directly in the calling thread.
 */
public final class DirectExecutor implements Executor {
    // Selects the variant; every variant runs the task directly.
    public final int type;

    public DirectExecutor(int type) {
        this.type = type;
    }

    @Override
    public final void execute(Runnable r) {
        // Both branches run the task on the caller's thread, so its exceptions reach the caller of
        // execute.
        switch (type) {
            case 0:
                r.run();
                return;
            default:
                r.run();
                return;
        }
    }
}
