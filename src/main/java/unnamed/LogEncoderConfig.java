/*
 * Singleton ObjectEncoder whose class setup passes ProtoField entries for field numbers 1 and 2,
 * both DEFAULT encoding, through Messages.property and Messages.fieldDescriptor; encode does no
 * encoding and throws what Messages.unsupported builds for the value.
 */
package unnamed;

public final class LogEncoderConfig implements ObjectEncoder {
    public static final LogEncoderConfig INSTANCE = new LogEncoderConfig();

    static {
        // Same setup as SessionEncoderConfig on ProtoField, but only for field numbers 1 and 2.
        Class cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        throw Messages.unsupported(value);
    }
}
