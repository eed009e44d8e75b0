package unnamed;

// One depth-first walk of a document tree: open cursors from the root down, and its counters.

import android.net.Uri;

import java.util.ArrayDeque;

public final class TreeWalkState {
    public final Uri root;
    public final ArrayDeque<CursorFrame> stack = new ArrayDeque<>();
    public boolean finished;
    public int visited;

    public TreeWalkState(Uri root) {
        this.root = root;
    }

    /** Closes every cursor still open, innermost first. */
    public final void closeCursors() {
        while (!stack.isEmpty()) {
            stack.removeLast().cursor.close();
        }
    }
}
