package unnamed;

/** Creates view models by class; j tells whether a class is handled. */
public interface ModelFactory {
    Object g(Class modelClass);

    boolean j(Class modelClass);
}
