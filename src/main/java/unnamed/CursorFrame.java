package unnamed;

// One open directory of a tree walk: its children cursor, its path and the rows read so far.

import android.database.Cursor;

public final class CursorFrame {
    public final Cursor cursor;
    public final String relativePath;
    public int count;

    public CursorFrame(Cursor cursor, String relativePath) {
        this.cursor = cursor;
        this.relativePath = relativePath;
    }
}
