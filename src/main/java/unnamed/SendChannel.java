package unnamed;

/** The sending side of a channel: values sent to it are emitted like a collector's. */
public interface SendChannel extends FlowCollector {
}
