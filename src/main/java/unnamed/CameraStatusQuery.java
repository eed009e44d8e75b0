package unnamed;

import android.content.Context;

/** Runs the permission checks of queryFunction for a camera and gathers their results. */
public interface CameraStatusQuery {
    CameraStatus query(Context context, String cameraId, CameraPermissionQuery queryFunction);
}
