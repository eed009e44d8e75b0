// Stand-in for the store library's service connection; handler() gives the handler requests run on.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class StoreConnection {
    public Handler handler() {
        return new Handler(Looper.getMainLooper());
    }
}
