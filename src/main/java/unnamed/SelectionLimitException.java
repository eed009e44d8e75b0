package unnamed;

/** A file or folder pick holds more items than allowed; reported as "selection_limit". */
public final class SelectionLimitException extends IllegalArgumentException {
    public SelectionLimitException(String message) {
        super(message);
    }
}
