/*
 * Unit-tests concurrency helpers directly: CombinedListenableFuture over SettableFutures, the
 * handler from HandlerExecutor, FutureUtils.claimResult on suspension state,
 * CompletedResult.copyWith, and Segment unlinking. Each state is built by assigning fields by
 * hand, so these tests rely on those fields staying reachable from this package.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConcurrencyPartsTest {

    private static CombinedListenableFuture combine(SettableFuture a, SettableFuture b) {
        // Runnable::run runs completion work inline, so the combined future changes inside the
        // same call that completes a part.
        return new CombinedListenableFuture(new ArrayList(Arrays.asList(a, b)), true, Runnable::run);
    }

    @Test
    public void combinedFutureCompletesWhenAllPartsDo() throws Exception {
        SettableFuture a = new SettableFuture();
        SettableFuture b = new SettableFuture();
        CombinedListenableFuture combined = combine(a, b);
        // Completing only b leaves the combined future pending, and results come back in list
        // order rather than completion order.
        b.set("second");
        assertFalse(combined.isDone());
        a.set("first");
        assertTrue(combined.isDone());
        assertEquals(Arrays.asList("first", "second"), combined.get());
        // The list of parts is dropped once the combined future is done.
        assertNull(combined.futures);
    }

    @Test
    public void combinedFutureFailsWhenOnePartFails() throws Exception {
        SettableFuture a = new SettableFuture();
        SettableFuture b = new SettableFuture();
        CombinedListenableFuture combined = combine(a, b);
        IllegalStateException boom = new IllegalStateException("boom");
        // A single failure finishes the combined future at once, and get wraps that same exception
        // as its cause.
        a.setException(boom);
        assertTrue(combined.isDone());
        try {
            combined.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(boom, e.getCause());
        }
    }

    @Test
    public void combinedFutureOfNoPartsIsDoneAtOnce() throws Exception {
        // With no parts it is done at construction and yields an empty list.
        CombinedListenableFuture combined = new CombinedListenableFuture(new ArrayList(), false, Runnable::run);
        assertEquals(new ArrayList(), combined.get());
    }

    @Test
    public void handlerRunsOnItsLooper() {
        Handler handler = HandlerExecutor.createHandler(Looper.getMainLooper());
        Looper[] ranOn = new Looper[1];
        // The posted work runs on the looper given to createHandler once that looper is idled.
        handler.post(() -> ranOn[0] = Looper.myLooper());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }

    @Test
    public void claimReusesCachedSuspensionAndResetsIt() {
        DispatchedSuspension dispatched = new DispatchedSuspension();
        ResumableSuspension cached = new ResumableSuspension(2, dispatched);
        // A cached suspension with no cancel handler is reused: the dispatched state becomes
        // CLAIMED, and the cached one is reset to ACTIVE with decision 536870911.
        cached.decision = 0;
        cached.state = "done";
        dispatched.state = cached;
        assertSame(cached, FutureUtils.claimResult(dispatched));
        assertSame(Marker.CLAIMED, dispatched.state);
        assertEquals(536870911, cached.decision);
        assertSame(ResumableSuspension.ACTIVE, cached.state);
    }

    @Test
    public void claimBuildsNewWhenCachedOneHasCancelHandler() {
        DispatchedSuspension dispatched = new DispatchedSuspension();
        ResumableSuspension cached = new ResumableSuspension(2, dispatched);
        // A CompletedResult with a cancel handler prevents reuse, so a new suspension is built
        // with the dispatched one's resumeMode, 2.
        cached.state = new CompletedResult("r", t -> { }, null, null, 0);
        dispatched.state = cached;
        ResumableSuspension claimed = FutureUtils.claimResult(dispatched);
        assertNotSame(cached, claimed);
        assertEquals(2, claimed.resumeMode);
        // Passed a plain suspension, claimResult builds one with resumeMode 1.
        assertEquals(1, FutureUtils.claimResult(new ResumableSuspension(0, null)).resumeMode);
    }

    @Test(expected = IllegalStateException.class)
    public void claimRejectsInconsistentState() {
        DispatchedSuspension dispatched = new DispatchedSuspension();
        // A state that is neither a suspension nor a known marker makes claimResult throw
        // IllegalStateException.
        dispatched.state = "garbage";
        FutureUtils.claimResult(dispatched);
    }

    @Test
    public void copyWithKeepsSourceFieldsForSetBits() {
        ErrorCallback handler = t -> { };
        Throwable cause = new RuntimeException();
        CompletedResult source = new CompletedResult("r", handler, null, "token", cause);
        // With mask 18 every field comes from source and the copy equals it; with 0, cancelHandler
        // and cancelCause come from the null arguments while idempotentResume is still kept.
        CompletedResult kept = CompletedResult.copyWith(source, null, null, 18);
        assertEquals(source, kept);
        CompletedResult replaced = CompletedResult.copyWith(source, null, null, 0);
        assertNull(replaced.cancelHandler);
        assertNull(replaced.cancelCause);
        assertEquals("token", replaced.idempotentResume);
    }

    /**
     * Builds a two-slot segment that does nothing on slot cleanup and links it after prev.
     */
    private static Segment segment(long index, Segment prev) {
        Segment s = new Segment(index, prev, 0) {
            @Override
            public void onSlotCleaned(int slot, CoroutineContext context) { }

            @Override
            public int getSegmentSize() {
                return 2;
            }
        };
        if (prev != null) {
            prev.next = s;
        }
        return s;
    }

    @Test
    public void cleanedSegmentIsUnlinkedUnlessItIsTheTail() {
        Segment a = segment(0, null);
        Segment b = segment(1, a);
        Segment c = segment(2, b);
        // Filling both slots of c, the tail, leaves it unremoved and still linked.
        c.incrementPointers();
        c.incrementPointers();
        assertFalse(c.isRemoved());
        assertSame(c, b.next);
        assertSame(b, c.prev);
        // Filling both slots of b, a middle segment, unlinks it, so a and c now point at each
        // other.
        b.incrementPointers();
        b.incrementPointers();
        assertSame(c, a.next);
        assertSame(a, c.prev);
    }
}
