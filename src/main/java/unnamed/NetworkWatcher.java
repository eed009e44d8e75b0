package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.velvefen.raydrop.MainActivity;

import java.util.LinkedHashSet;

/**
 * Keeps track of the default network and the Wi-Fi networks present; fields under {@code lock}.
 */
public final class NetworkWatcher {
    public final ConnectivityManager connectivityManager;
    public NetworkCallback defaultCallback;
    public NetworkCallback wifiCallback;
    public final Object lock = new Object();
    public Network activeNetwork;
    public int activeCount;
    public boolean validated;
    public final LinkedHashSet networks = new LinkedHashSet<>();

    public NetworkWatcher(MainActivity activity) {
        connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
    }
}
