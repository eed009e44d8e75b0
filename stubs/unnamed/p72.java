// Stand-in for the store library's service connection; a() gives the handler requests run on.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class p72 {
    public Handler a() {
        return new Handler(Looper.getMainLooper());
    }
}
