package unnamed;

import android.content.Context;

/** Permission checks for a camera; 0 means granted. checkOrPrompt may prompt when shouldPrompt is set. */
public interface CameraPermissionQuery {
    int check(Context context, String cameraId);

    int checkOrPrompt(Context context, String cameraId, boolean shouldPrompt);
}
