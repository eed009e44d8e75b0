/*
 * Singleton ObjectEncoder whose static block runs after INSTANCE is created, as static
 * initializers execute in textual order. The setup makes the same descriptor calls as
 * SessionEncoderConfig minus field 4; encode throws whatever Messages.unsupported builds for the
 * value.
 */
package unnamed;

public final class ThreeFieldEncoderConfig implements ObjectEncoder {
    public static final ThreeFieldEncoderConfig INSTANCE = new ThreeFieldEncoderConfig();

    static {
        // Builds descriptors for ProtoField field numbers 1 to 3, all with DEFAULT encoding. The returned
        // descriptors are discarded.
        Class cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
        Class cls3 = ProtoField.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls3, new ProtoFieldValue(3, encoding3)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        throw Messages.unsupported(value);
    }
}
