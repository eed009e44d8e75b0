// Stand-in for the UI engine's binary messenger: in process, no encoding; routes a
// (channel, MethodCall) to the handler set on that channel and hands the reply back.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelMessenger {
    public interface Receiver {
        void receive(String channel, MethodCall call, MethodResult reply);
    }

    public final Map<String, MethodCallHandler> handlers = new ConcurrentHashMap<>();
    // The UI side: gets what the app sends (invokeMethod calls and events).
    public Receiver ui;

    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    // A message from the UI side to the app.
    public void send(String channel, MethodCall call, MethodResult reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (Exception e) {
            reply.error("error", e.getMessage(), null);
        }
    }

    // A message from the app to the UI side.
    public void sendToUi(String channel, MethodCall call, MethodResult reply) {
        Receiver receiver = ui;
        if (receiver != null) receiver.receive(channel, call, reply);
    }
}
