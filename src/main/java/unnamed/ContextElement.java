package unnamed;

/** A context element stored under its key. */
public abstract class ContextElement implements CoroutineContext {
    public final ContextKey key;

    public ContextElement(ContextKey key) {
        this.key = key;
    }
}
