package unnamed;

/** A media pick holds more items than allowed; reported as "media_limit". */
public final class MediaLimitException extends IllegalArgumentException {
    public MediaLimitException(String message) {
        super(message);
    }
}
