package unnamed;

/** Builds the camera object numbered id, reading its dependencies from nodes. */
public interface CameraNodeFactory {
    Object create(int id, CameraNodes nodes);
}
