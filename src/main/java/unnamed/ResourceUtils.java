package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceUtils {
    /**
     * Closes a resource at the end of a use block. A null resource is ignored. When the block
     * already failed, a close failure is added to cause as suppressed so the first failure is the
     * one kept.
     */
    public static final void closeWithFailure(AutoCloseable $this$closeFinally, Throwable cause) {
        if ($this$closeFinally == null) {
            return;
        }
        if (cause != null) {
            try {
                $this$closeFinally.close();
            } catch (Throwable e) {
                cause.addSuppressed(e);
            }
            return;
        }
        if ($this$closeFinally instanceof AutoCloseable) {
            try {
                $this$closeFinally.close();
            } catch (Throwable e) {
                // The close failure is rethrown unchanged, even when it is checked. throw here
                // only satisfies the compiler.
                throw sneakyThrow(e);
            }
        } else if ($this$closeFinally instanceof ExecutorService) {
            ExecutorService $this$closeFinally2 = (ExecutorService) $this$closeFinally;
            // The shared common pool is never shut down.
            if ($this$closeFinally2 != ForkJoinPool.commonPool()) {
                if (!$this$closeFinally2.isTerminated()) {
                    $this$closeFinally2.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day steps until termination. The first interrupt forces
                    // shutdownNow, and waiting goes on.
                    while (true) {
                        try {
                            TimeUnit timeUnit = TimeUnit.DAYS;
                            if ($this$closeFinally2.awaitTermination(1, timeUnit)) {
                                break;
                            }
                        } catch (InterruptedException ex) {
                            if (!interrupted) {
                                interrupted = true;
                                $this$closeFinally2.shutdownNow();
                            }
                        }
                    }
                    // The interrupt is swallowed while waiting, so the thread's interrupt flag is
                    // restored here.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if ($this$closeFinally instanceof TypedArray) {
            ((TypedArray) $this$closeFinally).recycle();
        } else if ($this$closeFinally instanceof MediaMetadataRetriever) {
            try {
                ((MediaMetadataRetriever) $this$closeFinally).release();
            } catch (java.io.IOException e) {
                throw sneakyThrow(e);
            }
        } else if ($this$closeFinally instanceof MediaDrm) {
            ((MediaDrm) $this$closeFinally).release();
        } else {
            throw new IllegalStateException("unsupported resource");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
