// Stand-in for the UI engine's event channel: the UI side calls "listen" / "cancel" on it,
// and each event goes to the UI side as an "event" call.
package unnamed;

public final class EventChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public EventChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setHandler(name, handler == null ? null : (call, reply) -> {
            if ("listen".equals(call.method)) {
                handler.onListen(event -> messenger.sendToUi(name, new MethodCall("event", event), null));
                reply.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel();
                reply.success(null);
            } else {
                reply.notImplemented();
            }
        });
    }
}
