package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Builds reply envelopes: [result] on success, [code, message, details] on error.
public final class ArgumentEncoder {
    public static List wrapResult(Object result) {
        List list = new ArrayList();
        list.add(result);
        return list;
    }

    public static List wrapError(Object[] parts) {
        return new ArrayList(Arrays.asList(parts));
    }

    public static List encode(Object... values) {
        return new ArrayList(Arrays.asList(values));
    }
}
