/*
 * Implements the ProtoField annotation interface as an ordinary object. This lets a tag and an
 * integer encoding be supplied at run time instead of being read from a declared annotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

// A ProtoField built at run time.
public final class ProtoFieldValue implements ProtoField {
    private final int tag;
    private final IntEncoding intEncoding;

    public ProtoFieldValue(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    /**
     * Reports ProtoField as its type, so code that checks annotationType treats this object like a
     * declared ProtoField.
     */
    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncoding intEncoding() {
        return intEncoding;
    }
}
