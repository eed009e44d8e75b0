/*
 * Result carrying a URI, which CallbackTask copies to the clipboard through the content resolver.
 */
package unnamed;

import android.net.Uri;

public final class FileReadUri extends FileReadResult {
    public final Uri uri;

    public FileReadUri(Uri uri) {
        this.uri = uri;
    }
}
