package unnamed;

/** Passes a session's close to its listener, if it has one. */
public final class SessionCallback implements Runnable {
    public final SessionListener listener;
    public final int tag;

    public SessionCallback(SessionListener listener, int tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onSessionClosed(tag);
        }
    }
}
