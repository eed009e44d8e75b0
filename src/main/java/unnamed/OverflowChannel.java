package unnamed;

/** A buffered channel that drops on overflow instead of suspending. */
public class OverflowChannel extends SuspendChannel {
    public final BufferOverflow onBufferOverflow;

    public OverflowChannel(int capacity, BufferOverflow onBufferOverflow, UndeliveredHandler onUndeliveredElement) {
        super(capacity, onUndeliveredElement);
        this.onBufferOverflow = onBufferOverflow;
    }
}
