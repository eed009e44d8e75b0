package unnamed;

/** Value type of the camera's use case config factory option. */
public interface UseCaseConfigFactory {
}
