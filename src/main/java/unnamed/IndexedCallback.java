/*
 * Each instance listens on one input future and writes that input's value into the owner's shared
 * results list at its own index. Every run counts down the owner's shared remaining counter,
 * whether it succeeded or failed. When the counter reaches zero, a copy of the results is set on
 * the callback. A cancelled or failed input cancels the owner or fails the callback only when
 * cancelOnFailure is set; otherwise its slot keeps its old value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** Stores one input's value at its index; the last input to finish completes the combined result. */
public final class IndexedCallback implements Runnable {
    public final CombinedListenableFuture owner;
    public final int index;
    public final ListenableFuture future;

    public IndexedCallback(CombinedListenableFuture owner, int index, ListenableFuture future) {
        this.owner = owner;
        this.index = index;
        this.future = future;
    }

    @Override
    public void run() {
        ArrayList results = owner.results;
        // Once the owner is done, or InitCallback has cleared its fields, there is nothing left to
        // record, and the counter is not touched.
        if (owner.isDone() || results == null) {
            return;
        }
        try {
            results.set(index, future.get());
        } catch (CancellationException e) {
            if (owner.cancelOnFailure) {
                owner.cancel(false);
            }
        } catch (ExecutionException e) {
            if (owner.cancelOnFailure) {
                owner.callback.setException(e.getCause());
            }
        } catch (Throwable e) {
            if (owner.cancelOnFailure) {
                owner.callback.setException(e);
            }
        } finally {
            SettableFuture callback = owner.callback;
            // The count runs in finally, so failed inputs still count. results is read again here
            // because it may have been cleared meanwhile.
            if (owner.remaining.decrementAndGet() == 0 && callback != null && owner.results != null) {
                callback.set(new ArrayList(owner.results));
            }
        }
    }
}
