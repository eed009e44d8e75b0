package unnamed;

/** Hands the completer of a new future to its owner; kind 20 is CombinedListenableFuture. */
public final class DelayedInit {
    public final int kind;
    public final Object owner;

    public DelayedInit(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public void attach(SettableFuture completer) {
        ((CombinedListenableFuture) owner).callback = completer;
    }
}
