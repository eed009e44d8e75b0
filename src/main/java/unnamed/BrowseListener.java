/*
 * Relays the platform's service discovery callbacks to MainActivity. Start, stop and failures are
 * reported as state events, while found and lost services are posted as tasks to the activity's
 * main handler. The generation and descriptor captured at construction tie each callback to one
 * browse run.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.velvefen.raydrop.MainActivity;

/**
 * Browse callbacks: found and lost services go to {@link NsdServiceEventTask} on the main thread,
 * tagged with the browse generation they belong to.
 */
public final class BrowseListener implements NsdManager.DiscoveryListener {
    public final MainActivity activity;
    /**
     * Sent as the reason of the browse_started and browse_stopped reports.
     */
    public final int reason;
    public final int generation;
    public final Holder descriptor;

    public BrowseListener(MainActivity activity, int reason, int generation, Holder descriptor) {
        this.activity = activity;
        this.reason = reason;
        this.generation = generation;
        this.descriptor = descriptor;
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        activity.reportState("browse_started", null, reason);
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        // Reported through the static MainActivity method, unlike the other callbacks, which go
        // through the stored activity.
        MainActivity.reportDiscoveryEvent("browse_stopped", null, reason);
    }

    @Override
    public void onServiceFound(NsdServiceInfo info) {
        // Kind 0 marks a found service and 1 a lost one; the task runs on the activity's main
        // handler.
        activity.mainHandler.post(new NsdServiceEventTask(generation, 0, info, activity));
    }

    @Override
    public void onServiceLost(NsdServiceInfo info) {
        activity.mainHandler.post(new NsdServiceEventTask(generation, 1, info, activity));
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // The platform's error code goes out as the reason of the start_browse state.
        activity.reportState("start_browse", null, errorCode);
        activity.mainHandler.post(() -> {
            // Only the browse this listener belongs to is dropped.
            if (activity.discoveryListener == descriptor.value) {
                activity.discoveryListener = null;
            }
        });
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        activity.reportState("stop_browse", null, errorCode);
    }
}
