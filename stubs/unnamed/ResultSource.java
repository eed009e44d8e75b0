// Stand-in for the UI engine's event-channel stream handler.
package unnamed;

public interface ResultSource {
    void onListen(ResultSink sink);

    void onCancel();
}
