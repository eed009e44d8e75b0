package unnamed;

/** A channel with a buffer of the given capacity that suspends senders when full. */
public class SuspendChannel {
    public static final int DEFAULT_CAPACITY = 64;
    public final int capacity;
    public final UndeliveredHandler onUndeliveredElement;

    public SuspendChannel(int capacity, UndeliveredHandler onUndeliveredElement) {
        this.capacity = capacity;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
