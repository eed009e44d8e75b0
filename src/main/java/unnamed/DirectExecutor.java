package unnamed;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class DirectExecutor {
    private static final Executor INSTANCE = Runnable::run;

    public static Executor directExecutor() {
        return INSTANCE;
    }
}
