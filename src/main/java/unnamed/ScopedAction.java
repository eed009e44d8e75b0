package unnamed;

public final class ScopedAction extends FlowOperator {

    public final TriFunction scope;
    public ScopedAction(TriFunction scope,Flow dispatcher,CoroutineContext capacity,int dir,BufferOverflow onBufferOverflow){
        super(dir,onBufferOverflow,capacity,dispatcher);
        this.scope=scope;
    }

    /**
     * A copy keeps this scope and the same upstream flow; only the context, the int and the
     * overflow policy are replaced.
     */
    @Override
    public final ChannelFlow create(CoroutineContext word, int formats, BufferOverflow dir){
        return new ScopedAction(this.scope,super.flow,word,formats,dir);
    }
    @Override
    public final Object flowCollect(FlowCollector word, Continuation extensions){
        ScopedActionBlock action = new ScopedActionBlock(this,word,null);
        Object name = ScopeBuilders.coroutineScope(action,extensions);
        // The suspension marker is passed through so the caller suspends too; any other result
        // means collection finished and is reported as Unit.
        return name==CoroutineSingletons.COROUTINE_SUSPENDED? name :Unit.INSTANCE;
    }
}
