/*
 * Maps a capacity code and an overflow policy to a channel. The SUSPEND policy gives a
 * SuspendChannel and any other policy gives an OverflowChannel. Codes -2 and -1 and the values 0
 * and Integer.MAX_VALUE get special handling, and other values pass through as the capacity. For
 * example, create(5, DROP_OLDEST, h, 0) returns OverflowChannel(5, DROP_OLDEST, h).
 */
package unnamed;

public abstract class ChannelFactory {
    public static SuspendChannel create(int i, BufferOverflow bufferOverflow, UndeliveredHandler undeliveredHandler, int i2) {
        // Bits 2 and 4 of the mask mark parameters left at their defaults.
        if ((i2 & 2) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((i2 & 4) != 0) {
            undeliveredHandler = null;
        }
        // Code -2 gives a suspending channel SuspendChannel.DEFAULT_CAPACITY, but gives a single
        // slot when another overflow policy is requested.
        if (i == -2) {
            if (bufferOverflow == BufferOverflow.SUSPEND) {
                return new SuspendChannel(SuspendChannel.DEFAULT_CAPACITY, undeliveredHandler);
            }
            return new OverflowChannel(1, bufferOverflow, undeliveredHandler);
        } else if (i == -1) {
            if (bufferOverflow == BufferOverflow.SUSPEND) {
                // Code -1 with the default policy becomes one slot that drops the oldest element,
                // so only the newest value is kept.
                return new OverflowChannel(1, BufferOverflow.DROP_OLDEST, undeliveredHandler);
            }
            throw new IllegalStateException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
        } else if (i == 0) {
            if (bufferOverflow == BufferOverflow.SUSPEND) {
                return new SuspendChannel(0, undeliveredHandler);
            }
            // A zero capacity combined with a non-suspending policy is raised to a one-slot
            // buffer.
            return new OverflowChannel(1, bufferOverflow, undeliveredHandler);
        } else if (i != Integer.MAX_VALUE) {
            if (bufferOverflow == BufferOverflow.SUSPEND) {
                return new SuspendChannel(i, undeliveredHandler);
            }
            return new OverflowChannel(i, bufferOverflow, undeliveredHandler);
        } else {
            // Integer.MAX_VALUE ignores bufferOverflow completely.
            return new SuspendChannel(Integer.MAX_VALUE, undeliveredHandler);
        }
    }
}
