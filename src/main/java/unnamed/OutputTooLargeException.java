package unnamed;

import java.io.IOException;

/** Thrown by NoCloseOutputStream when more than its byte limit is written. */
public final class OutputTooLargeException extends IOException {
    public OutputTooLargeException(String message) {
        super(message);
    }
}
