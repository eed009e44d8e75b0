package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PairMaps {
    /** Map of the pairs' first to second, in the given order. */
    public static Map mapOf(Pair... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
