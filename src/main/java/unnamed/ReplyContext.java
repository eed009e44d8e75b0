package unnamed;

// Context a channel uses when sending messages and receiving replies.
public class ReplyContext {
}
