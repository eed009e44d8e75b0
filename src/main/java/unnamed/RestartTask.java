/*
 * Restarts browsing with the saved reason. It does so only if the browse generation captured at
 * creation still matches and no discovery listener is set.
 */
package unnamed;

import com.velvefen.raydrop.MainActivity;

/**
 * Starts browsing again after a restart, unless another browse started or stopped since.
 */
public final class RestartTask implements Runnable {
    public final int generation;
    public final MainActivity activity;
    public final int reason;
    public final int kind;

    public RestartTask(int generation, MainActivity activity, int reason, int kind) {
        this.generation = generation;
        this.activity = activity;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Both conditions must hold. For example, if the captured generation is 3 and
        // browseGeneration is now 4, the task does nothing. A non-null discoveryListener also
        // skips the restart.
        if (activity.browseGeneration == generation && activity.discoveryListener == null) {
            activity.startBrowse(reason);
        }
    }
}
