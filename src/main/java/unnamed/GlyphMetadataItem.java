package unnamed;

import java.nio.ByteBuffer;

/** One glyph entry table: field 4 holds its id codepoint, field 16 its codepoint vector. */
public final class GlyphMetadataItem extends GlyphMetadataList {
    public GlyphMetadataItem(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }
}
