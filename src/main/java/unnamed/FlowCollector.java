package unnamed;

public interface FlowCollector {
    /** Emits one value. */
    Object emit(Object value, Continuation continuation);
}
