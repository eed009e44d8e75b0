package unnamed;

/** A context element stored under its key. */
public abstract class i implements CoroutineContext {
    public final w20 key;

    public i(w20 key) {
        this.key = key;
    }
}
