package unnamed;

// Handles one incoming channel message and sends its reply.
public interface MessageHandler {
    void onMessage(Object message, EventSink reply);
}
