package unnamed;

import java.nio.ByteBuffer;

/** Entry index of the metadata list held in plugin.hostActivity (vector field 6). */
public final class GlyphMetadata {
    public final ClipboardPlugin plugin;
    public final int index;

    public GlyphMetadata(ClipboardPlugin plugin, int index) {
        this.plugin = plugin;
        this.index = index;
    }

    public GlyphMetadataItem item() {
        GlyphMetadataList list = (GlyphMetadataList) plugin.hostActivity;
        int field = list.fieldOffset(6);
        if (field == 0) {
            return null;
        }
        ByteBuffer buffer = list.buffer;
        int element = list.vectorStart(field) + index * 4;
        return new GlyphMetadataItem(buffer, element + buffer.getInt(element));
    }

    /** Codepoint i of this entry's sequence (vector field 16); 0 when absent. */
    public int codepointAt(int i) {
        GlyphMetadataItem item = item();
        int field = item.fieldOffset(16);
        return field != 0 ? item.buffer.getInt(item.vectorStart(field) + i * 4) : 0;
    }
}
