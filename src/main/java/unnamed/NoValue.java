package unnamed;

/** The result EventForwarder.invoke returns: it has no value to give back. */
public final class NoValue {
    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }
}
