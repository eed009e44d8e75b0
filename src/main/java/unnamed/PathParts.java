package unnamed;

import java.io.File;
import java.util.List;

// A path split into its root ("/" or "") and its name segments.
public final class PathParts {
    public final File root;
    public final List<File> segments;

    public PathParts(File root, List<File> segments) {
        this.root = root;
        this.segments = segments;
    }
}
