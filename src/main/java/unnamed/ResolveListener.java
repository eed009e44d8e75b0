package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.velvefen.raydrop.MainActivity;

/**
 * Resolve callbacks for one queued service: a result goes to {@link ResolveTask} on the main
 * thread; a failure backs the service off and moves on to the next one.
 */
public final class ResolveListener implements NsdManager.ResolveListener {
    public final int sequence;
    public final int generation;
    public final NsdServiceInfo entry;
    public final MainActivity activity;

    public ResolveListener(int sequence, int generation, NsdServiceInfo entry, MainActivity activity) {
        this.sequence = sequence;
        this.generation = generation;
        this.entry = entry;
        this.activity = activity;
    }

    @Override
    public void onServiceResolved(NsdServiceInfo info) {
        activity.mainHandler.post(new ResolveTask(sequence, activity, info, generation, entry));
    }

    @Override
    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
        activity.mainHandler.post(() -> {
            if (activity.resolveSequence != sequence) return;
            String key = activity.instanceName(entry);
            activity.reportState("resolve", key, errorCode);
            Pair previous = (Pair) activity.backoffUntil.get(key);
            int retry = previous != null ? ((Number) previous.first).intValue() + 1 : 1;
            MainActivity.applyResolveBackoff(activity, retry, key);
            activity.onResolveFinished();
        });
    }
}
