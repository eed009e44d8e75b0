/*
 * Holds a single shared encoder instance that refuses to encode anything. Its static initializer
 * builds four field descriptors numbered 1 to 4, each with the default integer encoding.
 */
package unnamed;

public final class EncoderRegistrar implements ObjectEncoder {
    public static final EncoderRegistrar INSTANCE;

    static {
        EncoderRegistrar encoderRegistrar = new EncoderRegistrar();
        INSTANCE = encoderRegistrar;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // The descriptor results are not kept anywhere, so these calls matter only for whatever
        // Messages does when they are made.
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(1, encoding)));
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(2, encoding2)));
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(3, encoding3)));
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(ProtoField.class, new ProtoFieldValue(4, encoding4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Every call throws, whatever the value or context.
        throw Messages.unsupported(value);
    }
}
