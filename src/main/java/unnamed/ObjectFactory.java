package unnamed;

// Creates an object from input data.
public interface ObjectFactory {
    Object create(FactoryContext container);
}
