package unnamed;

import java.util.Map;

/** Builds maps from pairs, under the name EventForwarder calls. */
public final class PairMaps {
    /** Map of the pairs' first to second, in the given order (as MapCapacity.mapOf). */
    public static Map mapOf(Pair... pairs) {
        return MapCapacity.mapOf(pairs);
    }
}
