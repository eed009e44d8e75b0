package unnamed;

/** The initializer a DelegatingProvider can hold. */
public interface Initializer {
}
