package unnamed;

/** A job handle. */
public interface e70 {
}
