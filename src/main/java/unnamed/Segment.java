package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class Segment extends LinkedNode implements Incomplete {
    public abstract void onSlotCleaned(int slot, CoroutineContext context);

    // Upper 16 bits count pointers, lower bits count cleaned slots; accessed by name through UPDATER.
    private volatile int cleanedAndPointers$volatile;
    public final long index;

    public abstract int getSegmentSize();

    public Segment(long index, Segment prev, int pointers) {
        super(prev);
        this.index = index;
        // Starts with zero cleaned slots and the pointer count in the upper bits. For example, 2
        // pointers gives 0x20000 (131,072).
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        // True only when the lower bits equal the segment size, the upper bits are zero and nextNode() is
        // non-null.
        return UPDATER.get(this) == getSegmentSize() && nextNode() != null;
    }

    public final boolean decrementAndCheck() {
        // Subtracting 65536 (1 << 16) removes exactly one pointer.
        return UPDATER.addAndGet(this, -65536) == getSegmentSize() && nextNode() != null;
    }

    public final void incrementPointers() {
        // Adds one to the lower count. Reaching the segment size with no pointers left calls unlink().
        if (UPDATER.incrementAndGet(this) == getSegmentSize()) {
            unlink();
        }
    }

    public final boolean tryIncrementPointers() {
        int i;
        do {
            i = UPDATER.get(this);
            // Refuses once the segment is in the state isRemoved() reports, so no pointer is added then. A
            // lost race retries the CAS.
            if (i == getSegmentSize() && nextNode() != null) {
                return false;
            }
        } while (!UPDATER.compareAndSet(this, i, i + 65536));
        return true;
    }
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");
}
