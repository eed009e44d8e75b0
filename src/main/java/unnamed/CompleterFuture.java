/*
 * Wraps a SettableFuture, hands it to the resolver at construction, and forwards cancel and the
 * cancellation check to it.
 */
package unnamed;

/** Holds the future that the resolver completes. */
public final class CompleterFuture {
    public final SettableFuture future = new SettableFuture();

    public CompleterFuture(DelayedInit resolver) {
        resolver.attach(future);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return future.isCancelled();
    }
}
