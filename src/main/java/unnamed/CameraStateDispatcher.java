/*
 * Fans each camera device state change (opened, disconnected, error, closed) out to every
 * StateCallback held in callbacks.list. Callbacks run in list order on whatever thread the camera
 * delivers events on. The error code and device are passed through unchanged.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.List;

public final class CameraStateDispatcher extends CameraDevice.StateCallback {
    /**
     * Must be assigned before the camera reports any state, because a null value makes every
     * callback throw NullPointerException; its list is cast to a list of StateCallback on each
     * event.
     */
    public CallbackList callbacks;

    @Override
    public final void onClosed(CameraDevice device) {
        for (CameraDevice.StateCallback stateCallback : (List<CameraDevice.StateCallback>) callbacks.list) {
            stateCallback.onClosed(device);
        }
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        for (CameraDevice.StateCallback stateCallback : (List<CameraDevice.StateCallback>) callbacks.list) {
            stateCallback.onDisconnected(device);
        }
    }

    @Override
    public final void onError(CameraDevice device, int error) {
        for (CameraDevice.StateCallback stateCallback : (List<CameraDevice.StateCallback>) callbacks.list) {
            stateCallback.onError(device, error);
        }
    }

    @Override
    public final void onOpened(CameraDevice device) {
        for (CameraDevice.StateCallback stateCallback : (List<CameraDevice.StateCallback>) callbacks.list) {
            stateCallback.onOpened(device);
        }
    }
}
