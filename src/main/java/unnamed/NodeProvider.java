package unnamed;

/** A provider of one camera object, as CameraNodes holds it. */
public interface NodeProvider extends ValueProvider {
}
