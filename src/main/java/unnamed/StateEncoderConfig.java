/*
 * A singleton ObjectEncoder whose class initializer makes two registration calls through Messages
 * against ProtoField. INSTANCE is constructed before those calls, because static initializers run
 * in source order.
 */
package unnamed;

public final class StateEncoderConfig implements ObjectEncoder {
    public static final StateEncoderConfig INSTANCE = new StateEncoderConfig();

    static {
        Class<ProtoField> cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Registers tags 1 and 2 on ProtoField, both with IntEncoding.DEFAULT. encode always throws.
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class<ProtoField> cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The context argument is ignored, and whatever Messages.unsupported returns for value is
        // thrown.
        throw Messages.unsupported(value);
    }
}
