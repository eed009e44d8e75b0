/*
 * Singleton ObjectEncoder that rejects every value by throwing Messages.unsupported. Class loading
 * builds descriptors for proto fields 1, 2 and 3 with default int encoding, and keeps none of
 * them.
 */
package unnamed;

public final class ThrowingEncoderB implements ObjectEncoder {
    public static final ThrowingEncoderB INSTANCE = new ThrowingEncoderB();

    @Override
    public void encode(Object value, Object context) {
        throw Messages.unsupported(value);
    }

    static {
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(1, IntEncoding.DEFAULT)));
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(2, IntEncoding.DEFAULT)));
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(3, IntEncoding.DEFAULT)));
    }
}
