package unnamed;

/** A function of one argument, called through invoke. */
public interface UnaryFunction {
    Object invoke(Object value);
}
