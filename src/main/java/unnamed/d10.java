package unnamed;

/** A callback of one argument, called through f. */
public interface d10 {
    Object f(Object value);
}
