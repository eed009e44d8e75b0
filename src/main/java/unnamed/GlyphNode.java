package unnamed;

import android.util.SparseArray;

/** Trie over codepoint sequences; a node at the end of a sequence holds that entry. */
public final class GlyphNode {
    public final SparseArray<GlyphNode> children;
    public GlyphMetadata data;

    public GlyphNode(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds metadata along its codepoints start..end (inclusive). */
    public void add(GlyphMetadata metadata, int start, int end) {
        int codepoint = metadata.codepointAt(start);
        GlyphNode node = children.get(codepoint);
        if (node == null) {
            node = new GlyphNode(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.add(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
