package unnamed;

/**
 * Implements rs0, tw and b20 by handing collection to the wrapped ts0.
 */
public final class SharedFlowDelegate implements rs0, tw, b20 {
    public final ts0 delegate;
    private final e70 job = null;

    public SharedFlowDelegate(ts0 source) {
        this.delegate = source;
    }

    @Override
    public final Object b(uw collector, km continuation) {
        return this.delegate.b(collector, continuation);
    }

    @Override
    public final tw e(xm context, int i, l8 bufferOverflow) {
        // This same instance is returned only for capacity 0, 1 or -2 with DROP_OLDEST; any other
        // combination goes to z91.c.
        if ((i < 0 || i >= 2) && i != -2 || bufferOverflow != l8.DROP_OLDEST) {
            return z91.c(this, context, i, bufferOverflow);
        }
        return this;
    }
}
