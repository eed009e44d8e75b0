package unnamed;

/** A job handle. */
public interface Job {
}
