package unnamed;

/** The block run in a collecting scope: sends the flow's values to the collector. */
public final class ScopedActionBlock {
    public final ChannelFlow flow;
    public final FlowCollector collector;
    public final Continuation completion;

    public ScopedActionBlock(ChannelFlow flow, FlowCollector collector, Continuation completion) {
        this.flow = flow;
        this.collector = collector;
        this.completion = completion;
    }

    public Object invoke(Continuation continuation) {
        if (flow instanceof ScopedAction) {
            ScopedAction action = (ScopedAction) flow;
            // Each upstream value goes through the scope with the downstream collector.
            return action.flow.collect((value, k) -> action.scope.invoke(collector, value, k), continuation);
        }
        return flow.collectTo(collector::emit, continuation);
    }
}
