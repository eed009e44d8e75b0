package unnamed;

public interface Flow {
    /** Collects this flow into the collector. */
    Object b(FlowCollector collector, Continuation continuation);
}
