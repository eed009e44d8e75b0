package unnamed;

/** A channel flow over an upstream flow; by default it collects the upstream straight into the collector. */
public class FlowOperator extends ChannelFlow {
    public final Flow flow;

    public FlowOperator(int capacity, BufferOverflow onBufferOverflow, CoroutineContext context, Flow flow) {
        super(context, capacity, onBufferOverflow);
        this.flow = flow;
    }

    public Object flowCollect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    @Override
    public Object collectTo(SendChannel sendChannel, Continuation continuation) {
        return flowCollect(sendChannel, continuation);
    }

    @Override
    public ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        return new FlowOperator(capacity, bufferOverflow, context, flow);
    }
}
