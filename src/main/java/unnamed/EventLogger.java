package unnamed;

/** The event logger a Session is created with. */
public interface EventLogger {
}
