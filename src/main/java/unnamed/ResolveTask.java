/*
 * Runs on a worker after a network service resolves and applies the result to the owning activity.
 * The result is dropped if a newer resolve round has begun (session against resolveSequence). It
 * is applied only if no reset has happened (epoch against resetGeneration) and the cache still
 * holds the exact expected entry. Applying the result clears the name's retry bookkeeping and
 * caches the new info. It then either schedules a PublishTask or passes the info to
 * publishResolved, and it calls onResolveFinished unless the round was stale.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.os.SystemClock;

import com.velvefen.raydrop.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public final class ResolveTask implements Runnable {
    /**
     * Resolve round this task belongs to. A mismatch returns before onResolveFinished is called.
     */
    public final int session;
    public final MainActivity owner;
    public final NsdServiceInfo info;
    public final int epoch;
    /**
     * Compared by identity, so an equal but different cached object still counts as a mismatch.
     */
    public final NsdServiceInfo expected;

    public ResolveTask(int session, MainActivity mainActivity, NsdServiceInfo info, int epoch, NsdServiceInfo expected) {
        this.session = session;
        this.owner = mainActivity;
        this.info = info;
        this.epoch = epoch;
        this.expected = expected;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.owner;
        int sequence = mainActivity.resolveSequence;
        ServiceCache serviceCache = mainActivity.serviceRegistry;
        // A newer resolve round has started; this result is stale
        if (session != sequence) {
            return;
        }
        String name = mainActivity.instanceName(info);
        if (epoch == mainActivity.resetGeneration && serviceCache.get(name) == expected) {
            mainActivity.lastBrowseTime = SystemClock.elapsedRealtime();
            MainActivity.reportDiscoveryEvent("resolve_ok", name, 0);
            mainActivity.backoffUntil.remove(name);
            mainActivity.lostProbes.remove(name);
            mainActivity.pendingResolves.remove(name);
            // Each step takes refreshQueue's lock separately, so the emptiness test sees the queue
            // as it is after this name's removal.
            LockedMap refreshQueue = mainActivity.refreshQueue;
            synchronized (refreshQueue) {
                refreshQueue.map.remove(name);
            }
            boolean empty;
            synchronized (refreshQueue) {
                empty = refreshQueue.map.isEmpty();
            }
            // The browse restart task is cancelled only once no names are waiting for a refresh.
            if (empty) {
                mainActivity.mainHandler.removeCallbacks(mainActivity.browseRestartTask);
            }
            serviceCache.put(name, info);
            LinkedHashMap map = mainActivity.publishProbes;
            Long lostAt = (Long) mainActivity.lostTimestamps.get(name);
            // Publishing only happens if the name was never lost or was lost at least 9000 ms ago.
            // A quicker return goes through publishResolved instead.
            if (lostAt == null || SystemClock.elapsedRealtime() - lostAt.longValue() >= 9000) {
                // A name that already has a publish probe in flight is not scheduled again.
                if (!map.containsKey(name)) {
                    List addresses = MainActivity.hostAddresses(info);
                    int port = info.getPort();
                    // Publishing needs at least one host address and a port from 1 to 65535.
                    // Anything else is reported as dropped.
                    if (!addresses.isEmpty() && 1 <= port && port < 65536) {
                        // Once 256 probes are in flight, the name is skipped without any report.
                        if (map.size() < 256) {
                            int generation = mainActivity.browseGeneration;
                            // Each scheduled probe gets the next sequence number, which is stored
                            // under the name and passed to PublishTask together with the current
                            // browse generation.
                            int publishSequence = mainActivity.probeSequence + 1;
                            mainActivity.probeSequence = publishSequence;
                            map.put(name, Integer.valueOf(publishSequence));
                            try {
                                mainActivity.workerPool.execute(new PublishTask(addresses, mainActivity, port, name, publishSequence, generation, info));
                            } catch (RejectedExecutionException e) {
                                // A rejected task has its probe entry removed, so a later resolve
                                // can schedule the name again.
                                map.remove(name);
                            }
                        }
                    } else {
                        MainActivity.reportDiscoveryEvent("publish_dropped", name, 1);
                    }
                }
            } else {
                mainActivity.publishResolved(info);
            }
        }
        // Also reached when the epoch or cache check fails, so the resolve round still completes.
        mainActivity.onResolveFinished();
    }
}
