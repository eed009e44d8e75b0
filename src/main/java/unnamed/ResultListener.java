/*
 * A listener contract extending BaseListener with six callbacks for discovery, resolution, loss,
 * registration and unregistration outcomes. Each callback receives the EventSource that produced
 * the event.
 */
package unnamed;

public interface ResultListener extends BaseListener {
    void onStartDiscoveryFailed(EventSource source);

    void onStopDiscoveryFailed(EventSource source);

    void onServiceResolved(EventSource source);

    void onServiceLost(EventSource source);

    void onServiceRegistered(EventSource source);

    void onUnregistrationFailed(EventSource source);
}
