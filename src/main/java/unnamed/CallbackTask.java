/*
 * Delivers one clipboard file read result to its method callback on the host's handler. Text goes
 * to the clipboard as plain text, and any result that is neither an error nor text is treated as a
 * URI and copied through the host activity's content resolver.
 */
package unnamed;

import android.content.ClipData;

/** Runs on the host's Handler: answers an error directly, or puts the text or URI on the clipboard. */
public final class CallbackTask implements Runnable {
    public final FileReadResult result;
    public final MethodResult callback;
    public final ClipboardPlugin host;
    public final int kind;

    public CallbackTask(FileReadResult result, MethodResult callback, ClipboardPlugin host, int kind) {
        this.result = result;
        this.callback = callback;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (result instanceof FileReadError) {
            // An error is answered as a successful reply whose value is the error code.
            callback.success(((FileReadError) result).code);
        } else if (result instanceof FileReadText) {
            host.copyToClipboard(ClipData.newPlainText("text", ((FileReadText) result).text), callback);
        } else {
            ComponentBase activity = (ComponentBase) host.hostActivity;
            host.copyToClipboard(ClipData.newUri(activity.getContentResolver(), "file", ((FileReadUri) result).uri), callback);
        }
    }
}
