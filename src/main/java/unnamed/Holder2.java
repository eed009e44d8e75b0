package unnamed;

/** A mutable slot shared with callbacks. */
public final class Holder2 {
    public Object value;

    public Holder2(int unused) {
    }
}
