package unnamed;

/** Wraps a provider so that its value is made once, on first use. */
public final class NodeProviders {
    public static NodeProvider lazy(ValueProvider source) {
        return new LazyValue(source);
    }
}
