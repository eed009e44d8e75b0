/*
 * Closes a resource the way try-with-resources does, depending on whether a failure is already in
 * flight. A null resource is ignored. When a cause is given, an error from closing is attached to
 * it as suppressed and nothing is thrown. Without a cause, an error from closing is rethrown
 * unchanged, including checked exceptions.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ResourceUtils {
    public static final void closeWithFailure(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        // The caller's throwable stays the primary error, and the close failure travels with it
        // instead of replacing it.
        if (cause != null) {
            try {
                resource.close();
            } catch (Throwable e) {
                cause.addSuppressed(e);
            }
            return;
        }
        if (resource instanceof AutoCloseable) {
            try {
                resource.close();
            } catch (Throwable e) {
                // The exception is rethrown as-is, without wrapping, even when it is checked.
                throw sneakyThrow(e);
            }
        } else if (resource instanceof ExecutorService) {
            ExecutorService executor = (ExecutorService) resource;
            if (executor != ForkJoinPool.commonPool()) {
                if (!executor.isTerminated()) {
                    executor.shutdown();
                    boolean interrupted = false;
                    while (true) {
                        try {
                            TimeUnit timeUnit = TimeUnit.DAYS;
                            if (executor.awaitTermination(1, timeUnit)) {
                                break;
                            }
                        } catch (InterruptedException ex) {
                            if (!interrupted) {
                                interrupted = true;
                                executor.shutdownNow();
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            try {
                ((MediaMetadataRetriever) resource).release();
            } catch (java.io.IOException e) {
                throw sneakyThrow(e);
            }
        } else if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
        } else {
            throw new IllegalStateException("unsupported resource");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause. The return type lets callers write throw sneakyThrow(e) so the compiler treats
        // that branch as ending there.
        throw (T) thrown;
    }
}
