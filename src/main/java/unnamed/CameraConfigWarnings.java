package unnamed;

import android.util.Log;

/** Camera config warnings; sessionProcessorConfigured is called when a session processor is configured. */
public final class CameraConfigWarnings {
    public static void sessionProcessorConfigured() {
        Log.w("CameraConfig", "A session processor is configured");
    }
}
