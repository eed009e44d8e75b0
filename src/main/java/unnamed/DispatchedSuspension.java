package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A continuation that caches a reusable ResumableSuspension in its state. */
public class DispatchedSuspension implements Continuation {
    public volatile Object state;
    public static final AtomicReferenceFieldUpdater STATE = AtomicReferenceFieldUpdater.newUpdater(DispatchedSuspension.class, Object.class, "state");
}
