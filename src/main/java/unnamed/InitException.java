package unnamed;

/** Thrown when SessionFactory cannot create a session. */
public final class InitException extends Exception {
}
