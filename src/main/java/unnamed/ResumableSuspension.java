package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A cancellable continuation over a delegate, resumed in the given mode. */
public class ResumableSuspension implements Continuation {
    public static final Marker ACTIVE = new Marker("Active");
    public final int resumeMode;
    public final Continuation delegate;
    public volatile int decision = 536870911;
    public volatile Object state = ACTIVE;
    public Object parentHandle;
    public static final AtomicIntegerFieldUpdater DECISION = AtomicIntegerFieldUpdater.newUpdater(ResumableSuspension.class, "decision");
    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(ResumableSuspension.class, Object.class, "state");

    public ResumableSuspension(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    /** Detaches from the parent so this instance is not reused. */
    public void release() {
        parentHandle = null;
    }
}
