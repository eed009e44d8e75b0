package unnamed;

/** Runs once the combined result is done (kind 3) and drops the inputs, results and callback. */
public final class InitCallback implements Runnable {
    public final int kind;
    public final CombinedListenableFuture owner;

    public InitCallback(int kind, CombinedListenableFuture owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.futures = null;
        owner.results = null;
        owner.callback = null;
    }
}
