/*
 * A singleton ObjectEncoder whose class initializer makes six registration calls through Messages
 * against ProtoField. Static initializers run in source order, so INSTANCE is constructed before
 * any of these calls, and the calls run once, when the class is first initialized.
 */
package unnamed;

public final class FrameEncoderConfig implements ObjectEncoder {
    public static final FrameEncoderConfig INSTANCE = new FrameEncoderConfig();

    static {
        // Registers tags 1 through 6 on ProtoField in ascending order, each with IntEncoding.DEFAULT. encode
        // always throws.
        Class<ProtoField> cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class<ProtoField> cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
        Class<ProtoField> cls3 = ProtoField.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls3, new ProtoFieldValue(3, encoding3)));
        Class<ProtoField> cls4 = ProtoField.class;
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls4, new ProtoFieldValue(4, encoding4)));
        Class<ProtoField> cls5 = ProtoField.class;
        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls5, new ProtoFieldValue(5, encoding5)));
        Class<ProtoField> cls6 = ProtoField.class;
        IntEncoding encoding6 = IntEncoding.DEFAULT;
        // Last registration, with tag 6. A throw from any call in this block fails class
        // initialization.
        Messages.fieldDescriptor(Messages.property(cls6, new ProtoFieldValue(6, encoding6)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context argument is ignored. Whatever Messages.unsupported returns for value is
        // thrown, so every call ends in an exception, even if that return value were null.
        throw Messages.unsupported(value);
    }
}
