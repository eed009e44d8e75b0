package unnamed;

/** The sending side of a channel: values sent to it are emitted like a collector's. */
public interface oj0 extends FlowCollector {
}
