/*
 * Stores the reply in a ResultBuilder instead of forwarding it. success fills result; error and
 * notImplemented fill error with a PigeonError. The caller reads the builder afterwards.
 */
package unnamed;

// Hands a channel reply to a ResultBuilder.
public class ReplyCallback implements MethodResult {
    public final int kind;
    public final ResultBuilder target;

    public ReplyCallback(int kind, ResultBuilder target) {
        this.kind = kind;
        this.target = target;
    }

    public void success(Object result) {
        target.result = result;
    }

    public void error(String code, String message, Object details) {
        target.error = new PigeonError(code, message, details);
    }

    public void notImplemented() {
        // notImplemented is turned into a fixed "channel-error" with empty-string details.
        target.error = new PigeonError("channel-error", "Unable to establish connection on channel.", "");
    }
}
