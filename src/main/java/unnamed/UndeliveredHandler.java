package unnamed;

/** Called with an element that was sent but never delivered. */
public interface UndeliveredHandler {
    void onUndelivered(Object element);
}
