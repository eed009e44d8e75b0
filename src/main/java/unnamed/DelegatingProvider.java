package unnamed;

public class DelegatingProvider implements ValueProvider {
    public volatile ValueProvider delegate;
    public Initializer initializer;

    @Override
    public final Object get() {
        ValueProvider current = delegate;
        return current.get();
    }
}
