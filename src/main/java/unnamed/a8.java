package unnamed;

// Handles one incoming channel message and sends its reply.
public interface a8 {
    void a(Object message, EventSink reply);
}
