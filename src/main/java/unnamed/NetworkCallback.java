/*
 * One class serves three registrations told apart by kind. Kinds 0 and 1 update a NetworkWatcher's
 * fields under its lock, directly on the callback thread. Kind 2 posts its work to the activity's
 * main handler. Those updates to NetworkState, and any browse restart or stop, therefore run in
 * order on the main thread. In onLinkPropertiesChanged, kind 2 updates NetworkState inline under
 * its lock.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.velvefen.raydrop.MainActivity;

/**
 * Network callbacks. Kind 0: the watcher's default network; 1: the watcher's Wi-Fi networks;
 * 2: the activity's default network, which the browse follows (owner is then the activity).
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object owner;

    public NetworkCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAvailable(Network network) {
        if (kind == 2) {
            MainActivity activity = (MainActivity) owner;
            // The Network is captured, and the state changes only when the posted task runs.
            activity.mainHandler.post(() -> {
                NetworkState state = activity.networkState;
                boolean changed;
                synchronized (state) {
                    // Only a switch from one available network to a different one counts as
                    // changed. The first onAvailable after a loss gives false, since available was
                    // cleared.
                    changed = state.available && !network.equals(state.network);
                    state.available = true;
                    state.network = network;
                }
                // This cancels a stop that onLost scheduled, so a network that returns within the
                // delay keeps the browse running.
                activity.mainHandler.removeCallbacks(activity.networkStopTask);
                // A new default network, or one back after the browse stopped, browses again.
                if (activity.config != null && (changed || activity.discoveryListener == null)) {
                    activity.restartBrowse(4);
                }
            });
            return;
        }
        NetworkWatcher watcher = (NetworkWatcher) owner;
        synchronized (watcher.lock) {
            if (kind == 0) {
                watcher.activeNetwork = network;
            } else {
                // A set ignores repeated onAvailable calls for one network, so activeCount stays
                // equal to the distinct networks present.
                watcher.networks.add(network);
                watcher.activeCount = watcher.networks.size();
            }
        }
    }

    @Override
    public void onLost(Network network) {
        if (kind == 2) {
            MainActivity activity = (MainActivity) owner;
            activity.mainHandler.post(() -> {
                NetworkState state = activity.networkState;
                synchronized (state) {
                    // A lost network that is no longer the default is ignored, so a late loss of
                    // an old network does not stop the browse.
                    if (!network.equals(state.network)) return;
                    state.available = false;
                    state.properties = null;
                }
                activity.mainHandler.removeCallbacks(activity.networkStopTask);
                // The stop waits 3000 ms. Posting it again after removeCallbacks leaves at most
                // one pending.
                activity.mainHandler.postDelayed(activity.networkStopTask, 3000L);
            });
            return;
        }
        NetworkWatcher watcher = (NetworkWatcher) owner;
        synchronized (watcher.lock) {
            if (kind == 0) {
                // Only the loss of the current default clears it along with its validated flag.
                if (network.equals(watcher.activeNetwork)) {
                    watcher.activeNetwork = null;
                    watcher.validated = false;
                }
            } else {
                watcher.networks.remove(network);
                watcher.activeCount = watcher.networks.size();
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Only the watcher's default-network registration tracks validation.
        if (kind != 0) return;
        NetworkWatcher watcher = (NetworkWatcher) owner;
        synchronized (watcher.lock) {
            if (network.equals(watcher.activeNetwork)) {
                watcher.validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
        // Link properties are kept only for the activity's default network, and only while that
        // network is current.
        if (kind != 2) return;
        NetworkState state = ((MainActivity) owner).networkState;
        synchronized (state) {
            if (network.equals(state.network)) state.properties = properties;
        }
    }
}
