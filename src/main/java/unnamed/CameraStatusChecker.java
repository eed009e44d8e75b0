package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Camera-open retry policy helpers; instances also implement several small
 * callback interfaces.
 */
public final class CameraStatusChecker implements ModelFactory, CameraPermissionQuery, java.util.function.Function, ElapsedClock, CameraStatusQuery {
    /** Selects the text returned by {@link #toString()}. */
    public final int mode;

    public CameraStatusChecker(int mode) {
        this.mode = mode;
    }

    @Override
    public Object create(Class modelClass) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean canCreate(Class modelClass) {
        return false;
    }

    @Override
    public Object apply(Object o) {
        // Identity cast. Input that is not a byte[] throws ClassCastException.
        return (byte[]) o;
    }

    @Override
    public long elapsedMillis() {
        // Monotonic time since boot, so wall-clock changes do not affect it.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int check(Context context, String cameraId) {
        return PermissionChecks.check(context, cameraId);
    }

    @Override
    public int checkOrPrompt(Context context, String cameraId, boolean shouldPrompt) {
        return PermissionChecks.checkOrPrompt(context, cameraId, shouldPrompt);
    }

    @Override
    public CameraStatus query(Context context, String cameraId, CameraPermissionQuery queryFunction) {
        CameraStatus status = new CameraStatus();
        // A nonzero first check ends here with outcome = -1. The prompting query runs only after this
        // check passes.
        status.checkResult = queryFunction.check(context, cameraId);
        if (status.checkResult != 0) {
            status.outcome = -1;
            return status;
        }

        // Prompting query. A nonzero result sets outcome = 1; otherwise outcome is left as constructed.
        status.promptResult = queryFunction.checkOrPrompt(context, cameraId, true);
        if (status.promptResult != 0) {
            status.outcome = 1;
        }
        return status;
    }

    @Override
    public String toString() {
        // Only mode 1 has its own text.
        switch (mode) {
            case 1:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }

    /**
     * Checks whether active resume applies: only when enabled, on API 29 to 32,
     * and for error codes 1, 2 and 6.
     *
     * @param errorMode    the error code
     * @param isLegacyMode whether active resume is enabled
     * @return true if active resume applies
     */
    public static boolean isActiveResumeMode(final int errorMode, boolean isLegacyMode) {
        // API levels 29 to 32 inclusive.
        if (isLegacyMode && 29 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 33)
            return errorMode == 1 || errorMode == 2 || errorMode == 6;
        return false;
    }

    /**
     * Determines whether opening the camera should be retried after an error.
     *
     * <p>
     * Unexpected error codes are logged and never retried.
     *
     * @param errorMode    the error code
     * @param currentTry   the current attempt number
     * @param errorElapsed time elapsed since the error, compared against the timeout
     * @param isLegacy     limits retries for error code 3
     * @param legacyActive whether active resume may be used
     * @param config       optional timeout that replaces the default when not longer than it
     * @return true if the camera should be retried
     */
    public static boolean shouldRetry(
            final int errorMode, int currentTry, long errorElapsed, boolean isLegacy, boolean legacyActive,
            OpenTimeout config) {

        boolean activeResume = isActiveResumeMode(errorMode, legacyActive);

        if (activeResume)
            Log.d("CXCP", "shouldRetry: Active resume mode is activated");

        // The default window is 10 s, which is 10,000,000,000 ns. Active resume raises it to 30
        // min, which is 1,800,000,000,000 ns.
        long errorTimeout = TimeUnit.SECONDS.toNanos(10);

        // Active resume allows a much longer retry window.
        if (activeResume)
            errorTimeout = TimeUnit.MINUTES.toNanos(30);

        if (config != null && Long.compare(errorTimeout, config.nanos) != -1)
            errorTimeout = config.nanos;

        // Past the timeout no retry is made.
        if (Long.compare(errorElapsed, errorTimeout) > 0)
            return false;

        // Codes limited by currentTry <= 1 allow only an early attempt. Codes 2 and 4 to 7 retry
        // until the timeout. Code 10 and unlisted codes such as 9 never retry.
        switch (errorMode) {

            case 0:
                return currentTry <= 1;

            case 1:
                // On API 29 and above, code 1 has no attempt limit.
                return Build.VERSION.SDK_INT >= 29 || (currentTry <= 1);

            case 2:
                return true;

            case 3:
                // Code 3 is capped only when isLegacy is set.
                return !isLegacy || currentTry <= 1;

            case 4:
            case 5:
                return true;

            case 6:
                return true;

            case 7:
                return true;

            case 8:
                return currentTry <= 1;

            case 10:
                return false;

            case 11:
                return currentTry <= 1;

            default:
                Log.e("CXCP", "Unexpected CameraError: " + errorMode);
                return false;
        }
    }
}
