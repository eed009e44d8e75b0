package unnamed;

/** A callback of one argument, called through invoke. */
public interface OneArgCallback {
    Object invoke(Object value);
}
