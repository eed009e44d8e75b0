/*
 * Singleton ObjectEncoder that cannot encode: encode throws whatever Messages.unsupported builds
 * for the given value. Its static setup runs once on class initialization. INSTANCE is created
 * before that setup, because static initializers execute in textual order, so the descriptor calls
 * happen after the singleton exists.
 */
package unnamed;

public final class SessionEncoderConfig implements ObjectEncoder {
    public static final SessionEncoderConfig INSTANCE = new SessionEncoderConfig();

    static {
        // Builds descriptors for ProtoField field numbers 1 through 4, all with DEFAULT encoding. The
        // returned descriptors are discarded.
        Class cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
        Class cls3 = ProtoField.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls3, new ProtoFieldValue(3, encoding3)));
        Class cls4 = ProtoField.class;
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls4, new ProtoFieldValue(4, encoding4)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // The encoderContext argument is never read.
        throw Messages.unsupported(value);
    }
}
