/*
 * Joins a list of ListenableFutures into one future whose value is a list of their results. The
 * constructor gives each input one null slot in results and attaches an IndexedCallback that
 * carries the input's index, so each outcome can land in its own position. The combined value is
 * held by result, a CompleterFuture; addListener, isDone and the timed get all read that future
 * directly. The remaining counter starts at the number of inputs. The cancel and untimed get calls
 * also visit every input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedListenableFuture implements ListenableFuture {
    public ArrayList futures;
    public final boolean cancelOnFailure;
    public ArrayList results;
    public final AtomicInteger remaining;
    public final CompleterFuture result;
    public SettableFuture callback;

    /**
     * The executor runs the per-input callbacks, not the combined listeners.
     */
    public CombinedListenableFuture(ArrayList futures, boolean cancelOnFailure, Executor executor) {
        this.futures = futures;
        this.results = new ArrayList(futures.size());
        this.cancelOnFailure = cancelOnFailure;
        this.remaining = new AtomicInteger(futures.size());
        this.result = new CompleterFuture(new DelayedInit(20,this));
        // Runnable::run runs this listener on whichever thread completes result.
        this.addListener(new InitCallback( 3, this), Runnable::run);
        if (this.futures.isEmpty()) {
            // With no inputs, the combined future completes at once with an empty copy of results.
            // This class never assigns callback, so it must already be non-null by this point.
            this.callback.set(new ArrayList(this.results));
        } else {
            // Pads results with one null per input, so that index-based writes have a slot. For
            // example, 3 futures give lastIndex 2 and the list [null, null, null].
            int lastIndex = this.futures.size() - 1;
            if (lastIndex >= 0) {
                int index = 0;

                while(true) {
                    this.results.add((Object)null);
                    if (index == lastIndex) {
                        break;
                    }

                    ++index;
                }
            }

            ArrayList futureList = this.futures;
            for (int i = 0; i < futureList.size(); i++) {
                ListenableFuture future = (ListenableFuture) futureList.get(i);
                // The index i ties this input to its slot in results.
                future.addListener(new IndexedCallback(this, i, future), executor);
            }

        }
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        result.future.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Cancellation goes to every input first and then to the combined future. Only the result
        // of the combined cancel is returned.
        ArrayList futureList = futures;
        if (futureList != null) {
            Iterator iterator = futureList.iterator();

            while (iterator.hasNext()) {
                Object futureObj = iterator.next();
                ListenableFuture future = (ListenableFuture)futureObj;
                future.cancel(mayInterruptIfRunning);
            }
        }

        return result.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return result.future.isDone();
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        ArrayList futureList = futures;
        // Wait for every input; stop early on a failure when cancelOnFailure is set.
        if (futureList != null && !isDone()) {
            outerloop:
            for (Object futureObj : futureList) {
                ListenableFuture future = (ListenableFuture) futureObj;
                // A get that throws leaves the future done, so the while loop ends. Without
                // cancelOnFailure, waiting goes on with the next input.
                while (!future.isDone()) {
                    try {
                        future.get();
                    } catch (Error e) {throw e;
                    } catch (InterruptedException e) {throw e;
                    } catch (Throwable e) {
                        if (cancelOnFailure) {
                            break outerloop;
                        }
                    }
                }
            }
        }

        return result.future.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Unlike get(), this timed get waits only on the combined future and never visits the
        // inputs.
        return result.future.get(timeout, unit);
    }
}
