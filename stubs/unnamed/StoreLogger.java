// Stand-in for the store library's logger.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class StoreLogger {
    public final String tag;

    public StoreLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void info(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", format(tag, format, args));
        }
    }
}
