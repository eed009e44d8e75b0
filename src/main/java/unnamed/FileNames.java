/*
 * Splits file paths into parts: the extension after the final dot of the name, and the root plus
 * the non-empty segments of the path.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileNames {
    private FileNames() {
    }

    // Text after the last '.' of the name, or "" when there is none.
    public static String extensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static PathParts pathPartsOf(File file) {
        String path = file.getPath();
        String root = path.startsWith(File.separator) ? File.separator : "";
        List<File> segments = new ArrayList<>();
        // Splitting leaves empty parts for doubled or trailing separators, and these are skipped,
        // so "/a//b/" gives root "/" and segments a and b.
        for (String part : path.substring(root.length()).split(File.separator)) {
            if (!part.isEmpty()) {
                segments.add(new File(part));
            }
        }
        return new PathParts(new File(root), segments);
    }
}
