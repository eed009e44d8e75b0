// Stand-in for the store library's logger.
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class sz {
    public final String b;

    public sz(String tag) {
        this.b = tag;
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }

    public void a(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", c(b, format, args));
        }
    }
}
