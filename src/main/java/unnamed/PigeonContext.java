package unnamed;

// Shared state of the registered channel APIs.
public class PigeonContext {
    public Object instanceManager;
    public Object messenger;
    public ReplyContext replyContext;

    public ReplyContext getReplyContext() {
        if (replyContext == null) replyContext = new ReplyContext();
        return replyContext;
    }
}
