package unnamed;

import java.util.function.Function;

public final class StringBuilderUtil {
    /** Appends element, through transform when one is given. */
    public static void appendElement(StringBuilder builder, Object element, Function transform) {
        builder.append(transform != null ? transform.apply(element) : element);
    }
}
