package unnamed;

/** Creates view models by class; canCreate tells whether a class is handled. */
public interface ModelFactory {
    Object create(Class modelClass);

    boolean canCreate(Class modelClass);
}
