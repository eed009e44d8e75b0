package unnamed;

/** Holds the future U that the resolver completes. */
public final class CompleterFuture {
    public final SettableFuture U = new SettableFuture();

    public CompleterFuture(DelayedInit resolver) {
        resolver.attach(U);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return U.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return U.isCancelled();
    }
}
