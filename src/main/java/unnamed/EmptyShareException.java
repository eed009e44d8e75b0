package unnamed;

/** A share intent carries no stream to import; reported as "share_empty". */
public final class EmptyShareException extends IllegalArgumentException {
    public EmptyShareException(String message) {
        super(message);
    }
}
