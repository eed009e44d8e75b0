package unnamed;

import com.velvefen.raydrop.MainActivity;

/**
 * Ends a resolve that could not be started, if it is still the current one.
 */
public final class StopTask implements Runnable {
    public final int sequence;
    public final MainActivity activity;

    public StopTask(int sequence, MainActivity activity) {
        this.sequence = sequence;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resolveSequence == sequence) {
            activity.onResolveFinished();
        }
    }
}
