/*
 * Reports the outcome of this device's own service registration through activity.reportState.
 * Success reports "registered". Failures report "register" or "unregister" with the error code. A
 * failed registration also clears activity.registrationListener on the main thread.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.velvefen.raydrop.MainActivity;

/**
 * Callbacks for this device's own registered service.
 */
public final class RegistrationListener implements NsdManager.RegistrationListener {
    public final NsdServiceInfo serviceInfo;
    public final MainActivity activity;

    public RegistrationListener(NsdServiceInfo serviceInfo, MainActivity activity) {
        this.serviceInfo = serviceInfo;
        this.activity = activity;
    }

    @Override
    public void onServiceRegistered(NsdServiceInfo info) {
        activity.reportState("registered", null, 0);
    }

    @Override
    public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
        activity.reportState("register", null, errorCode);
        activity.mainHandler.post(() -> {
            // Clears the field only if it still holds this listener, so a newer registration's
            // listener is left in place.
            if (activity.registrationListener == this) {
                activity.registrationListener = null;
            }
        });
    }

    /**
     * A successful unregistration reports nothing.
     */
    @Override
    public void onServiceUnregistered(NsdServiceInfo info) {
    }

    @Override
    public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
        // Unlike a failed registration, this leaves activity.registrationListener unchanged.
        activity.reportState("unregister", null, errorCode);
    }
}
