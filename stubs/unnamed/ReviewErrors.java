// Stand-in for the store library's review error tables: code to message (messages) and to name (names).
package unnamed;

import java.util.HashMap;

public final class ReviewErrors {
    public static final HashMap messages = new HashMap();
    public static final HashMap names = new HashMap();

    static {
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        names.put(-1, "ERROR_PLAY_STORE_NOT_FOUND");
    }
}
