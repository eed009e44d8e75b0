/*
 * Normalizes a path by text alone, without touching the file system, rebuilding it from the
 * segments FileNames produces.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FilePaths {
    private FilePaths() {
    }

    // Drops "." segments and lets ".." remove the segment before it; a leading ".." is kept.
    public static File normalize(File file) {
        PathParts parts = FileNames.pathPartsOf(file);
        List<String> names = new ArrayList<>();
        for (File segment : parts.segments) {
            String name = segment.getName();
            if (name.equals(".")) {
                continue;
            }
            // A ".." that follows a kept ".." is appended rather than removed, so "../../a" stays
            // as it is while "a/b/../c" becomes "a/c".
            if (name.equals("..") && !names.isEmpty() && !names.get(names.size() - 1).equals("..")) {
                names.remove(names.size() - 1);
            } else {
                names.add(name);
            }
        }
        return new File(parts.root.getPath() + String.join(File.separator, names));
    }
}
