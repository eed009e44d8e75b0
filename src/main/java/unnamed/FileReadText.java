/*
 * Result carrying decoded text, which CallbackTask places on the clipboard as plain text.
 */
package unnamed;

public final class FileReadText extends FileReadResult {
    public final String text;

    public FileReadText(String text) {
        this.text = text;
    }
}
