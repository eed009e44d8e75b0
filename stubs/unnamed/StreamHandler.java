// Stand-in for the UI engine's event-channel stream handler.
package unnamed;

public interface StreamHandler {
    void onListen(EventSink sink);

    void onCancel();
}
