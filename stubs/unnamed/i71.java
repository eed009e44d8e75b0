// Stand-in for the store library's review error tables: code to message (a) and to name (b).
package unnamed;

import java.util.HashMap;

public final class i71 {
    public static final HashMap a = new HashMap();
    public static final HashMap b = new HashMap();

    static {
        a.put(-1, "The Play Store app is either not installed or not the official version.");
        b.put(-1, "ERROR_PLAY_STORE_NOT_FOUND");
    }
}
