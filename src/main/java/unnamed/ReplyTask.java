package unnamed;

/**
 * Delivers value to target on the thread that runs it (posted to a Handler). kind says what
 * target is; kind 10: target is an ImportCallback that gets value through success.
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
                ((ImportCallback) target).success(value);
                return;
        }
        throw new IllegalStateException("no reply handling for kind " + kind);
    }
}
