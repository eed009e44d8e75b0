package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.velvefen.raydrop.MainActivity;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Starts the walk of a picked directory tree. The walk is stored under a fresh token in
 * DirectoryTokens; nextDirectoryEntries pages through it and openDirectoryFile leases its files.
 */
public final class MediaImporter {
    public static final MediaImporter INSTANCE = new MediaImporter();

    /** Returns {token, name, persisted}; persisted tells whether a read grant on the tree is kept. */
    public final Map importDirectory(Context context, Uri tree, String name, int flags) {
        if (!Objects.equals(tree.getScheme(), "content") || tree.toString().length() > 8192) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        boolean persisted = PermissionLeaseManager.INSTANCE.takePermission(context, tree, flags);
        // The root cursor lists the tree's top level; entries below it get "/<name>" paths.
        Cursor cursor = DirectoryTokens.queryChildren(context, tree, DocumentsContract.getTreeDocumentId(tree));
        TreeWalkState state = new TreeWalkState(tree);
        state.stack.addLast(new CursorFrame(cursor, ""));
        String token = UUID.randomUUID().toString();
        synchronized (DirectoryTokens.INSTANCE) {
            DirectoryTokens.tokenMap.put(token, state);
        }
        return PairMaps.mapOf(new Pair("token", token), new Pair("name", MainActivity.sanitizeFileName(name)),
                new Pair("persisted", Boolean.valueOf(persisted)));
    }
}
