package unnamed;

/** A context element key; kind tells keys apart. */
public final class ContextKey {
    public final int kind;

    public ContextKey(int kind) {
        this.kind = kind;
    }
}
