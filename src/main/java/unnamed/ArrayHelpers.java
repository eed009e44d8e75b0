/*
 * Turns an array into a set that drops duplicates but keeps the order in which items first appear.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ArrayHelpers {
    public static Set toSet(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }
}
