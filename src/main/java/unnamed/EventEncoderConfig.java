package unnamed;

public final class EventEncoderConfig implements ObjectEncoder {
    public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

    static {
        Class<ProtoField> cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Registers tags 1 and 2 on ProtoField, both with IntEncoding.DEFAULT.
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        Class<ProtoField> cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // Always throws, using Messages.unsupported to build the exception from value.
        throw Messages.unsupported(value);
    }
}
