package unnamed;

/** Scope that the camera objects of one CameraNodes graph belong to. */
public interface CameraScope {
}
