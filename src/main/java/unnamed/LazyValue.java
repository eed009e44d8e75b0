package unnamed;

/** Calls the source once, on the first get(), and hands out that same value afterwards. */
public final class LazyValue implements NodeProvider {
    private static final Object UNSET = new Object();
    private ValueProvider source;
    private volatile Object value = UNSET;

    public LazyValue(ValueProvider source) {
        this.source = source;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = source.get();
                    value = result;
                    source = null;
                }
            }
        }
        return result;
    }
}
