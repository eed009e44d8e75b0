package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ordered map used as a queue; callers lock on the object itself.
 */
public final class LockedMap {
    public final int kind;
    public final LinkedHashMap map = new LinkedHashMap<>();

    public LockedMap(int kind) {
        this.kind = kind;
    }

    /** Queues the value under the key, moving it to the end. */
    public synchronized void put(Object key, Object value) {
        map.remove(key);
        map.put(key, value);
    }

    /** Removes and returns the oldest value, or null if empty. */
    public synchronized Object poll() {
        Iterator<Map.Entry> iterator = map.entrySet().iterator();
        if (!iterator.hasNext()) return null;
        Object value = iterator.next().getValue();
        iterator.remove();
        return value;
    }
}
