package unnamed;

/** A mutable slot shared with callbacks. */
public final class Holder {
    public Object value;

    public Holder(int unused) {
    }
}
