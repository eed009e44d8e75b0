package unnamed;

public interface FlowCollector {
    /** Emits one value. */
    Object a(Object value, Continuation continuation);
}
