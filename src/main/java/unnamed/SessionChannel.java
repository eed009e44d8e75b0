package unnamed;

/** Holds the session registry and the listeners told when the primary and secondary sessions close. */
public final class SessionChannel {
    public SessionRegistry registry;
    public SessionListener primaryListener;
    public SessionListener secondaryListener;
}
