package unnamed;

/** Told when a session has finished closing; tag tells the sessions apart. */
public interface SessionListener {
    void onSessionClosed(int tag);
}
