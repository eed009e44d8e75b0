package unnamed;

import java.util.concurrent.ThreadFactory;

public final class wc implements ThreadFactory {
    public final int kind;

    public wc(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
