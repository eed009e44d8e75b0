package unnamed;

/** A callback of one argument, called through f. */
public interface OneArgCallback {
    Object f(Object value);
}
