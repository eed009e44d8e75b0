/*
 * A future completed once, guarded by its own monitor. set, setException and cancel all go through
 * complete, and only the first call wins. get blocks in wait until complete calls notifyAll.
 * Listeners added before completion are queued and run on their executors after the lock is
 * released; listeners added later run at once. result turns the stored state into the value, a
 * CancellationException or an ExecutionException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future completed from outside: set(value) sets it, setException(error) fails it. */
public final class SettableFuture implements ListenableFuture {
    /**
     * Each entry is a pair of {Runnable, Executor}, in the order they were added.
     */
    private final ArrayList<Object[]> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable error;

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable error) {
        return complete(null, error, false);
    }

    private boolean complete(Object value, Throwable error, boolean cancel) {
        ArrayList<Object[]> toRun;
        synchronized (this) {
            // A later set, setException or cancel returns false and changes nothing.
            if (done) {
                return false;
            }
            this.value = value;
            this.error = error;
            // A cancel stores neither a value nor an error; result checks this flag first.
            this.cancelled = cancel;
            done = true;
            notifyAll();
            // The queue is copied and cleared under the lock, and the listeners are executed after
            // it is released. This way an executor that runs tasks directly does not run listener
            // code while this monitor is held.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] l : toRun) {
            ((Executor) l[1]).execute((Runnable) l[0]);
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // The done check and the enqueue share the lock, so a listener cannot miss a
            // completion that happens in between.
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // No task runs here, so mayInterruptIfRunning has no effect. This returns false if the
        // future is already done.
        return complete(null, null, true);
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop re-checks done after each wake-up, which also covers spurious wake-ups.
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once. For example, with 2 seconds, end is now plus 2,000,000,000
        // ns, and each wake-up recomputes the time left.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            // A zero or negative timeout throws at once if the future is not done.
            if (left <= 0) {
                throw new TimeoutException();
            }
            // timedWait releases the monitor while waiting, so complete can acquire it.
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        // Cancellation takes priority over any stored error or value.
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
