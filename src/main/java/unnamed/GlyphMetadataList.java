package unnamed;

import java.nio.ByteBuffer;

/** A table in the glyph metadata buffer (FlatBuffers layout): buffer plus the table's position. */
public class GlyphMetadataList {
    public ByteBuffer buffer;
    public int position;

    /**
     * Offset of the field at vtableOffset relative to position, or 0 when the field is absent.
     * The vtable sits at position minus the int stored at position.
     */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** Start of the data of the vector whose field offset is given (just past its length). */
    public int vectorStart(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }
}
