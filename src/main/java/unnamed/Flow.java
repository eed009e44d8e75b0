package unnamed;

public interface Flow {
    /** Collects this flow into the collector. */
    Object collect(FlowCollector collector, Continuation continuation);
}
