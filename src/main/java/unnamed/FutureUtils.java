/*
 * Gets a ResumableSuspension for a continuation, reusing one already parked in a
 * DispatchedSuspension's state when it can. The state field is claimed by swapping in
 * Marker.CLAIMED. A reused suspension has its decision and state reset before it is returned. If
 * nothing can be reused, a new suspension is built: mode 1 for non-dispatched continuations and
 * mode 2 otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class FutureUtils {
    public static final ResumableSuspension claimResult(Continuation suspension) {
        // A continuation that is not a DispatchedSuspension always gets a new mode-1 suspension.
        if (!(suspension instanceof DispatchedSuspension)) {
            return new ResumableSuspension(1, suspension);
        }
        DispatchedSuspension dispatched = (DispatchedSuspension) suspension;
        AtomicReferenceFieldUpdater stateUpdater = DispatchedSuspension.STATE;
        ResumableSuspension result;
        ResumableSuspension claimed;
        outer:
        while (true) {
            Object state = stateUpdater.get(dispatched);
            result = null;
            Marker claimedMarker = Marker.CLAIMED;
            // An empty state is marked CLAIMED with a plain set. No suspension is claimed, so
            // control falls through to the new mode-2 suspension.
            if (state == null) {
                stateUpdater.set(dispatched, claimedMarker);
                claimed = null;
                break;
            }
            if (state instanceof ResumableSuspension) {
                do {
                    // Swaps the parked suspension for CLAIMED atomically, so two callers cannot
                    // both take it.
                    if (stateUpdater.compareAndSet(dispatched, state, claimedMarker)) {
                        claimed = (ResumableSuspension) state;
                        break outer;
                    }
                } while (stateUpdater.get(dispatched) == state);
                continue;
            }
            // A CLAIMED or Throwable state is not an error here; the loop re-reads the field until
            // it changes. Any other kind of state throws.
            if (state != claimedMarker && !(state instanceof Throwable)) {
                throw new IllegalStateException("Inconsistent state " + state);
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater claimedState = ResumableSuspension.STATE;
            Object current = claimedState.get(claimed);
            // A claimed suspension that already finished with a cancel handler is released and not
            // reused, and the caller gets a new mode-2 suspension instead.
            if (current instanceof CompletedResult && ((CompletedResult) current).cancelHandler != null) {
                claimed.release();
            } else {
                // Resets the decision counter and the ACTIVE state so the reused suspension starts
                // like a fresh one.
                ResumableSuspension.DECISION.set(claimed, 536870911);
                claimedState.set(claimed, ResumableSuspension.ACTIVE);
                result = claimed;
            }
            if (result != null) {
                return result;
            }
        }
        return new ResumableSuspension(2, suspension);
    }
}
