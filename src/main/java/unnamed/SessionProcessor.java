package unnamed;

/** Value type of the camera's session processor option. */
public interface SessionProcessor {
}
