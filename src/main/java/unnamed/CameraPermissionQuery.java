package unnamed;

import android.content.Context;

/** Permission checks for a camera; 0 means granted. d may prompt when shouldPrompt is set. */
public interface CameraPermissionQuery {
    int c(Context context, String cameraId);

    int d(Context context, String cameraId, boolean shouldPrompt);
}
