package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Completes once; listeners run on their executor when it completes (at once if it already has). */
public final class SessionFuture {
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    public void complete() {
        done.complete(null);
    }

    public void addListener(Runnable listener, Executor executor) {
        done.whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
