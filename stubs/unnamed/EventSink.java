// Stand-in for the UI engine's event sink of an event channel.
package unnamed;

public interface EventSink {
    void success(Object event);
}
