package unnamed;

// Holds the open directory tree walks by token; lock INSTANCE around tokenMap.

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.HashMap;

public final class DirectoryTokens {
    public static final DirectoryTokens INSTANCE = new DirectoryTokens();
    public static final HashMap<String, TreeWalkState> tokenMap = new HashMap<>();

    /** Lists the children of documentId: 0 document id, 1 display name, 2 MIME type, 3 size. */
    public static Cursor queryChildren(Context context, Uri tree, String documentId) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, documentId);
        Cursor cursor = context.getContentResolver().query(children, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE,
                DocumentsContract.Document.COLUMN_SIZE}, null, null, null);
        if (cursor == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return cursor;
    }

    /** An entry name must be one path segment: not empty, "." or "..", and no '/', '\\' or NUL. */
    public static void checkName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        if (name.length() <= 0 || name.equals(".") || name.equals("..") || Strings.contains(name, '/') || Strings.contains(name, '\\') || Strings.contains(name, '\0')) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
