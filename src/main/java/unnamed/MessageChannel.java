package unnamed;

// Named channel that sends messages to the UI side through a messenger.
public class MessageChannel {
    public final ChannelMessenger messenger;
    public final String name;
    public final ReplyContext context;
    public final int kind;

    public MessageChannel(ChannelMessenger messenger, String name, ReplyContext context, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.context = context;
        this.kind = kind;
    }

    public void send(Object message, MethodResult reply) {
        messenger.sendToUi(name, new MethodCall(name, message), reply);
    }
}
