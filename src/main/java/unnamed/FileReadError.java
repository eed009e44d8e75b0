/*
 * Result carrying the error code that CallbackTask sends back as a successful reply.
 */
package unnamed;

public final class FileReadError extends FileReadResult {
    public final String code;

    public FileReadError(String code) {
        this.code = code;
    }
}
