/*
 * The connect check blocks, so it runs on the worker thread. Its outcome is then handled on the
 * main thread, where the activity's browse state lives. lostProbes maps an instance name to the
 * sequence of its newest probe. That check, together with browseGeneration, decides whether this
 * result still applies.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;

import com.velvefen.raydrop.MainActivity;

import java.net.InetAddress;

/**
 * Worker task for a lost service: checks its last known address. If it still answers, the peer
 * stays; otherwise it is reported removed and a browse restart is queued.
 */
public final class LostPeerProbe implements Runnable {
    public final MainActivity activity;
    public final InetAddress host;
    public final int port;
    public final int generation;
    public final String name;
    public final int sequence;
    public final NsdServiceInfo info;

    public LostPeerProbe(MainActivity activity, InetAddress host, int port, int generation, String name, int sequence, NsdServiceInfo info) {
        this.activity = activity;
        this.host = host;
        this.port = port;
        this.generation = generation;
        this.name = name;
        this.sequence = sequence;
        this.info = info;
    }

    @Override
    public void run() {
        // canConnect is read here, before posting, so the main thread never waits on the network.
        boolean answered = MainActivity.canConnect(host, port);
        activity.mainHandler.post(() -> {
            // The result is dropped if the browse restarted since the probe started, or if a newer
            // probe for the same name replaced this sequence.
            if (activity.browseGeneration != generation
                    || !Integer.valueOf(sequence).equals(activity.lostProbes.get(name))) {
                return;
            }
            activity.lostProbes.remove(name);
            // A peer that still answers keeps its entry; only the probe record is cleared.
            if (answered) return;
            activity.pendingResolves.remove(name);
            activity.recordLost(name);
            activity.sendEvent(PairMaps.mapOf(new Pair[] {new Pair("type", "removed"), new Pair("instance", name)}));
            activity.scheduleRefresh(name);
        });
    }
}
