package unnamed;

public class DelegatingProvider implements ValueProvider {
    public volatile ValueProvider delegate;
    public Initializer initializer;

    @Override
    public final Object get() {
        return delegate.get();
    }
}
