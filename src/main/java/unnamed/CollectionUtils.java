/*
 * Small list helpers: copying an Iterable into a new ArrayList, taking its first element or null,
 * dropping a list's first n items, and joining items into a StringBuilder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

public final class CollectionUtils {
    public static List toList(Iterable items) {
        ArrayList list = new ArrayList();
        for (Object item : items) list.add(item);
        return list;
    }

    public static Object firstOrNull(Iterable items) {
        Iterator it = items.iterator();
        // Null is also returned when the first element is itself null.
        return it.hasNext() ? it.next() : null;
    }

    /** items after the first n. */
    public static List tail(int n, List items) {
        // min keeps an n past the end from throwing, so tail(5, [a, b]) is empty; a negative n
        // still throws.
        return new ArrayList(items.subList(Math.min(n, items.size()), items.size()));
    }

    /** Appends prefix, the items with separator between them (at most limit when limit >= 0, then truncated), postfix. */
    public static StringBuilder joinTo(Iterable items, StringBuilder builder, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function transform) {
        builder.append(prefix);
        int count = 0;
        for (Object item : items) {
            // The separator is written before the limit check. With limit 2 and items a, b, c, the
            // result is prefix, a, separator, b, separator, truncated, postfix.
            if (++count > 1) builder.append(separator);
            if (limit >= 0 && count > limit) {
                builder.append(truncated);
                break;
            }
            StringBuilderUtil.appendElement(builder, item, transform);
        }
        return builder.append(postfix);
    }
}
