/*
 * Runs one file Task on whichever thread calls run, and sends back its value, or an error with a
 * report, through runOnUiThread.
 */
package unnamed;

import com.velvefen.raydrop.MainActivity;

/** Runs a file Task off the main thread and answers on the main thread; frees the lease. */
public final class FileTask implements Runnable {
    private final Task operation;
    private final MainActivity activity;
    private final MethodResult callback;
    private final String fallbackName;

    public FileTask(Task operation, MainActivity activity, MethodResult callback, String fallbackName, int kind) {
        this.operation = operation;
        this.activity = activity;
        this.callback = callback;
        this.fallbackName = fallbackName;
    }

    @Override
    public void run() {
        try {
            Object result = operation.call();
            activity.runOnUiThread(() -> callback.success(result));
        } catch (Throwable t) {
            // When no fallback name was given, errors are reported under the stage
            // "file_operation".
            String stage = fallbackName != null ? fallbackName : "file_operation";
            activity.runOnUiThread(() -> callback.error(stage, t.getMessage(), MainActivity.buildErrorReport(stage, t)));
        } finally {
            // Cleared in finally, so the lease flag resets whether the task returned or threw.
            PermissionLeaseManager.leaseActive.set(false);
        }
    }
}
