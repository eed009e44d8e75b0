// Stand-in for the UI engine's method channel.
package unnamed;

public final class MethodChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public MethodChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler == null ? null : (call, reply) -> {
            try {
                handler.onMethodCall(call, reply);
            } catch (Exception e) {
                // Flutter adds the stack trace as details; this stub sends null.
                reply.error("error", e.getMessage(), null);
            }
        });
    }

    public void invokeMethod(String method, Object arguments, MethodResult reply) {
        messenger.sendToUi(name, new MethodCall(method, arguments), reply);
    }
}
