package unnamed;

/**
 * Implements FusibleFlow by handing collection to the wrapped Flow.
 */
public final class SharedFlowDelegate implements FusibleFlow {
    public final Flow delegate;
    private final Job job = null;

    public SharedFlowDelegate(Flow source) {
        this.delegate = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return this.delegate.collect(collector, continuation);
    }

    @Override
    public final Flow fuse(CoroutineContext context, int i, BufferOverflow bufferOverflow) {
        // This same instance is returned only for capacity 0, 1 or -2 with DROP_OLDEST; any other
        // combination gets a new FlowOperator over this flow.
        if ((i < 0 || i >= 2) && i != -2 || bufferOverflow != BufferOverflow.DROP_OLDEST) {
            return new FlowOperator(i, bufferOverflow, context, this);
        }
        return this;
    }
}
