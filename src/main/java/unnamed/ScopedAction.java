/*
 * A FlowOperator that carries a TriFunction scope alongside the upstream flow. create rebuilds the
 * operator with a new context, capacity and overflow policy and keeps the same scope and flow.
 * flowCollect runs a ScopedActionBlock for the collector inside coroutineScope. It returns
 * COROUTINE_SUSPENDED when that call suspends and Unit otherwise.
 */
package unnamed;

public final class ScopedAction extends FlowOperator {

    public final TriFunction scope;
    public ScopedAction(TriFunction scope,Flow flow,CoroutineContext context,int capacity,BufferOverflow onBufferOverflow){
        super(capacity,onBufferOverflow,context,flow);
        this.scope=scope;
    }

    @Override
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow){
        return new ScopedAction(this.scope,super.flow,context,capacity,onBufferOverflow);
    }
    @Override
    public final Object flowCollect(FlowCollector collector, Continuation continuation){
        ScopedActionBlock action = new ScopedActionBlock(this,collector,null);
        Object name = ScopeBuilders.coroutineScope(action,continuation);
        return name==CoroutineSingletons.COROUTINE_SUSPENDED? name :Unit.INSTANCE;
    }
}
