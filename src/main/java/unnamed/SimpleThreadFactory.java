/*
 * A ThreadFactory that returns a new, unstarted Thread with default settings for each runnable.
 * The kind field does not affect the threads it makes.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class SimpleThreadFactory implements ThreadFactory {
    public final int kind;

    public SimpleThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
