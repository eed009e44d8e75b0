package unnamed;

import java.util.LinkedHashMap;

/**
 * Services seen by the current browse, by instance name; callers lock on the object itself.
 * {@code services} holds the latest info per name, {@code refused} the names whose registration was
 * refused because the cache was full.
 */
public final class ServiceCache {
    public final int kind;
    public final LinkedHashMap services = new LinkedHashMap<>();
    public final LinkedHashMap refused = new LinkedHashMap<>();

    public ServiceCache(int kind) {
        this.kind = kind;
    }

    public synchronized Object get(String name) {
        return services.get(name);
    }

    public synchronized void put(String name, Object info) {
        services.put(name, info);
    }

    /**
     * Records a found service. Answers false when the same info is already held (a repeated
     * announcement) or when 256 services are held already.
     */
    public synchronized boolean register(String name, Object info) {
        Object old = services.get(name);
        if (old == info) return false;
        if (old == null && services.size() >= 256) {
            refused.put(name, info);
            return false;
        }
        refused.remove(name);
        services.put(name, info);
        return true;
    }
}
