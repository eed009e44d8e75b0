package unnamed;

import android.net.LinkProperties;
import android.net.Network;

/**
 * The default network the discovery follows; callers lock on the object itself.
 */
public final class NetworkState {
    public boolean available;
    public Network network;
    public LinkProperties properties;
}
