package unnamed;

/** Called with an element that was sent but never delivered. */
public interface UndeliveredHandler {
    void a(Object element);
}
