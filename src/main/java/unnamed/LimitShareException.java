package unnamed;

/** A share carries more items than allowed; reported as "share_limit". */
public final class LimitShareException extends IllegalArgumentException {
    public LimitShareException(String message) {
        super(message);
    }
}
