package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.os.SystemClock;

import com.velvefen.raydrop.MainActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * Applies one resolve result, but only if the session, reset generation and cached entry still
 * match what was captured.
 */
public final class ResolveTask implements Runnable {
    public final int session;
    public final MainActivity owner;
    public final NsdServiceInfo info;
    public final int epoch;
    public final NsdServiceInfo expected;

    public ResolveTask(int i, MainActivity mainActivity, NsdServiceInfo nsdServiceInfo, int i2, NsdServiceInfo nsdServiceInfo2) {
        this.session = i;
        this.owner = mainActivity;
        this.info = nsdServiceInfo;
        this.epoch = i2;
        this.expected = nsdServiceInfo2;
    }

    @Override
    public final void run() {
        int i = this.session;
        MainActivity mainActivity = this.owner;
        NsdServiceInfo nsdServiceInfo = this.info;
        int i2 = this.epoch;
        NsdServiceInfo nsdServiceInfo2 = this.expected;
        int sequence = mainActivity.resolveSequence;
        ServiceCache serviceCache = mainActivity.serviceRegistry;
        // A newer resolve round has started; this result is stale
        if (i != sequence) {
            return;
        }
        String name = mainActivity.instanceName(nsdServiceInfo);
        // A reset since scheduling, or a replaced cache entry, skips the update and only resets
        // the resolve state.
        if (i2 == mainActivity.resetGeneration && serviceCache.get(name) == nsdServiceInfo2) {
            mainActivity.lastBrowseTime = SystemClock.elapsedRealtime();
            MainActivity.reportDiscoveryEvent("resolve_ok", name, 0);
            mainActivity.backoffUntil.remove(name);
            mainActivity.lostProbes.remove(name);
            mainActivity.pendingResolves.remove(name);
            LockedMap refreshQueue = mainActivity.refreshQueue;
            synchronized (refreshQueue) {
                ((LinkedHashMap) refreshQueue.map).remove(name);
            }
            boolean empty;
            // Checked in a separate lock, so entries added between removal and this check keep the
            // restart task scheduled.
            synchronized (refreshQueue) {
                empty = ((LinkedHashMap) refreshQueue.map).isEmpty();
            }
            if (empty) {
                mainActivity.mainHandler.removeCallbacks(mainActivity.browseRestartTask);
            }
            serviceCache.put(name, nsdServiceInfo);
            LinkedHashMap map = mainActivity.publishProbes;
            Long l = (Long) mainActivity.lostTimestamps.get(name);
            // Publishing only happens if the name was never lost or was lost at least 9000 ms ago.
            // A quicker return goes through onServiceResolved instead.
            if (l == null || SystemClock.elapsedRealtime() - l.longValue() >= 9000) {
                if (!map.containsKey(name)) {
                    List addresses = MainActivity.hostAddresses(nsdServiceInfo);
                    int port = nsdServiceInfo.getPort();
                    // Publishing needs at least one address and a port in 1..65535.
                    if (!addresses.isEmpty() && 1 <= port && port < 65536) {
                        // At most 256 found services; beyond that the result is silently not
                        // published.
                        if (map.size() < 256) {
                            int i3 = mainActivity.browseGeneration;
                            int i4 = mainActivity.probeSequence + 1;
                            mainActivity.probeSequence = i4;
                            // The entry goes in before submitting so repeats are skipped, and it
                            // is removed on rejection so a later resolve can retry.
                            map.put(name, Integer.valueOf(i4));
                            try {
                                mainActivity.workerPool.execute(new PublishTask(addresses, mainActivity, port, name, i4, i3, nsdServiceInfo));
                            } catch (RejectedExecutionException e) {
                                map.remove(name);
                            }
                        }
                    } else {
                        MainActivity.reportDiscoveryEvent("publish_dropped", name, 1);
                    }
                }
            } else {
                mainActivity.publishResolved(nsdServiceInfo);
            }
        }
        // Runs on every path except the stale-session return.
        mainActivity.onResolveFinished();
    }
}
