package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

// Keeps the native instances known to the other side of the channel.
public class InstanceRegistry {
    public final Set<Object> instances = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public boolean containsInstance(Object instance) {
        return instances.contains(instance);
    }
}
