/*
 * Builds a view intent for the received file and hands it to the activity. The MIME type comes
 * from the file's extension and the URI from the app's file provider. The reply is posted to the
 * main handler.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.velvefen.raydrop.MainActivity;

import java.io.File;
import java.util.Locale;

// openReceived of a file: offers it to a viewer through the file provider and replies with
// "opened" or "no_app" on the main thread.
public final class OpenFileTask implements Runnable {
    public final MainActivity activity;
    public final File file;
    public final MethodResult reply;
    public final int kind;

    public OpenFileTask(MainActivity activity, File file, MethodResult reply, int kind) {
        this.activity = activity;
        this.file = file;
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The extension is lowercased with Locale.ROOT so the lookup does not change with the
        // device locale. For example, "JPG" becomes "jpg".
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileNames.extensionOf(file).toLowerCase(Locale.ROOT));
        // The authority is the package name plus ".clipboard.fileprovider". FileProvider throws
        // IllegalArgumentException if the file is outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".clipboard.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType != null ? mimeType : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The result of launchIntent becomes the reply value.
        activity.mainHandler.post(() -> reply.success(activity.launchIntent(intent)));
    }
}
