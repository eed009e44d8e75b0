package unnamed;

/** Holds the future U that the resolver completes. */
public final class i9 {
    public final f9 U = new f9();

    public i9(DelayedInit resolver) {
        resolver.attach(U);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return U.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return U.isCancelled();
    }
}
