package unnamed;

/** Wraps a provider so that its value is made once, on first use. */
public final class fr {
    public static yj0 a(ValueProvider source) {
        return new LazyValue(source);
    }
}
