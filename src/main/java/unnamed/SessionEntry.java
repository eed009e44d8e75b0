package unnamed;

/** A session whose future completes once it is closed. */
public final class SessionEntry {
    public final SessionFuture future = new SessionFuture();

    public void close() {
        future.complete();
    }
}
