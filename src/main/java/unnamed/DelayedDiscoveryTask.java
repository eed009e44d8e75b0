/*
 * Runs deferred discovery work against the shared state of MainActivity, choosing the work by the
 * kind given at construction. Any kind other than 0, 1 or 2 takes the registration path. The
 * resolve, refresh and registration branches first recheck the activity's state, so a task that
 * runs after that state has changed does nothing.
 */
package unnamed;

import android.os.Build;

import com.velvefen.raydrop.MainActivity;

/**
 * Discovery tasks posted on the main thread. Kind 0: a resolve timed out; 1: the network stayed
 * away, so browsing stops; 2: restart the browse for the services in the refresh queue;
 * 3: register again after the old registration was dropped.
 */
public final class DelayedDiscoveryTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public DelayedDiscoveryTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // When the resolve has already finished, the timeout does nothing.
                if (!activity.resolveInFlight) return;
                ResolveListener resolver = activity.currentResolver;
                activity.resolveSequence++;
                activity.reportState("resolve_stalled", null, 0);
                // stopServiceResolution exists only from API 34; any failure is ignored, and
                // onResolveFinished runs next either way.
                if (resolver != null && Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.browseNsdManager.stopServiceResolution(resolver);
                    } catch (Throwable th) {
                    }
                }
                activity.onResolveFinished();
                return;
            }
            case 1:
                activity.stopBrowse();
                activity.reportState("browse_stopped", null, 1);
                return;
            case 2: {
                LockedMap queue = activity.refreshQueue;
                boolean empty;
                // Only the emptiness test holds the queue's lock; restartBrowse runs after the
                // lock is released.
                synchronized (queue) {
                    empty = queue.map.isEmpty();
                }
                if (!empty && activity.config != null) {
                    activity.restartBrowse(5);
                }
                return;
            }
            default: {
                DiscoveryConfig config = activity.config;
                // A non-null registrationListener means a registration is already in place, so
                // nothing is registered again.
                if (config != null && activity.registrationListener == null) {
                    activity.registerService(config.port, config.id, config.name, config.capabilities);
                }
            }
        }
    }
}
