/*
 * Tests the peer's addresses on the calling thread, then finishes on the main thread. Stale
 * results are dropped by comparing activity.browseGeneration and the sequence stored for the name
 * in publishProbes. A matching result clears its probe entry. A reachable peer is published;
 * otherwise a failed probe is reported and a refresh is scheduled for the name.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import com.velvefen.raydrop.MainActivity;

import java.net.InetAddress;
import java.util.List;

/**
 * Worker task: checks that a resolved peer answers on one of its addresses, then publishes it on
 * the main thread if the browse and the found entry are still the same.
 */
public final class PublishTask implements Runnable {
    public final List addresses;
    public final MainActivity activity;
    public final int port;
    public final String name;
    public final int sequence;
    public final int generation;
    public final NsdServiceInfo info;

    public PublishTask(List addresses, MainActivity activity, int port, String name, int sequence, int generation, NsdServiceInfo info) {
        this.addresses = addresses;
        this.activity = activity;
        this.port = port;
        this.name = name;
        this.sequence = sequence;
        this.generation = generation;
        this.info = info;
    }

    @Override
    public void run() {
        boolean reachable = false;
        // Stops at the first address that accepts a connection. An empty list leaves reachable
        // false.
        for (Object address : addresses) {
            if (MainActivity.canConnect((InetAddress) address, port)) {
                reachable = true;
                break;
            }
        }
        // A copy that does not change, because the lambda cannot capture reachable, which is
        // reassigned in the loop.
        boolean answered = reachable;
        activity.mainHandler.post(() -> {
            // Integer.equals is false when the map has no entry for the name, so a missing probe
            // also returns. For example, if a newer probe stored sequence 5 and this task carries
            // 4, its result is ignored.
            if (activity.browseGeneration != generation
                    || !Integer.valueOf(sequence).equals(activity.publishProbes.get(name))) {
                return;
            }
            activity.publishProbes.remove(name);
            if (answered) {
                activity.publishResolved(info);
            } else {
                // The failed probe is reported with code 0 before the name's refresh is scheduled.
                MainActivity.reportDiscoveryEvent("publish_probe_failed", name, 0);
                activity.scheduleRefresh(name);
            }
        });
    }
}
