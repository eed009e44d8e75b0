package unnamed;

public abstract class ScopeBuilders {
    /** Runs the block in the caller's scope and returns its result. */
    public static Object coroutineScope(ScopedActionBlock block, Continuation continuation) {
        return block.invoke(continuation);
    }
}
