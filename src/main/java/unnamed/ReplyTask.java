package unnamed;

/**
 * Delivers value to target on the thread that runs it (posted to a Handler). kind says what
 * target is; kind 10: target is a MethodResult that gets value through success; kind 2: a
 * Relay that value is sent through; kinds 24 and 25: a ChannelHost whose channel value is sent through.
 */
public final class ReplyTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ReplyTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((MethodResult) target).success(value);
                return;
            case 2:
                ((Relay) target).send(value);
                return;
            case 24:
            case 25:
                ((ChannelHost) target).channel.send(value);
                return;
        }
        throw new IllegalStateException("no reply handling for kind " + kind);
    }
}
