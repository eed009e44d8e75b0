package unnamed;

import android.util.Log;

/** Camera config warnings; l is called when a session processor is configured. */
public final class d0 {
    public static void l() {
        Log.w("CameraConfig", "A session processor is configured");
    }
}
