/*
 * An immutable value that holds the arguments of an open request. equals and hashCode cover its
 * four fields, and toString also prints an isPrewarm entry that is fixed at false. equals compares
 * virtualCamera, graphListener and isForegroundObserver by reference, and sharedCameraIds with
 * List.equals.
 */
package unnamed;

import java.util.List;

public final class RequestOpen {
    public final Object virtualCamera;
    public final List sharedCameraIds;
    public final Object graphListener;
    public final Object isForegroundObserver;

    public RequestOpen(Object virtualCamera, List sharedCameraIds, Object graphListener, Object isForegroundObserver) {
        this.virtualCamera = virtualCamera;
        this.sharedCameraIds = sharedCameraIds;
        this.graphListener = graphListener;
        this.isForegroundObserver = isForegroundObserver;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestOpen)) {
            return false;
        }
        RequestOpen requestOpen = (RequestOpen) obj;
        // Because of the reference comparisons, two requests holding equal but distinct objects in
        // those three fields are unequal. A null sharedCameraIds throws NullPointerException here.
        if (this.virtualCamera != requestOpen.virtualCamera || !this.sharedCameraIds.equals(requestOpen.sharedCameraIds) || this.graphListener != requestOpen.graphListener || this.isForegroundObserver != requestOpen.isForegroundObserver) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order virtualCamera, sharedCameraIds,
        // graphListener, the constant false, isForegroundObserver. Boolean.hashCode(false) is
        // 1237, and any null field throws NullPointerException.
        return this.isForegroundObserver.hashCode() + ((Boolean.hashCode(false) + ((this.graphListener.hashCode() + ((this.sharedCameraIds.hashCode() + (this.virtualCamera.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RequestOpen(virtualCamera=");
        sb.append(this.virtualCamera);
        sb.append(", sharedCameraIds=");
        sb.append(this.sharedCameraIds);
        sb.append(", graphListener=");
        sb.append(this.graphListener);
        sb.append(", isPrewarm=");
        sb.append(false);
        sb.append(", isForegroundObserver=");
        sb.append(this.isForegroundObserver);
        sb.append(')');
        return sb.toString();
    }
}
