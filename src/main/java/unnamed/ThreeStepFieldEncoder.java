package unnamed;

public final class ThreeStepFieldEncoder implements ObjectEncoder {
    public static final ThreeStepFieldEncoder INSTANCE;

    public ThreeStepFieldEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Messages.unsupported(value);
    }

    static {
        Class<ProtoField> clazz = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        ProtoFieldValue f = new ProtoFieldValue(1, encoding);
        Messages.fieldDescriptor(Messages.property(clazz, f));
        Class<ProtoField> clazz1 = ProtoField.class;
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        ProtoFieldValue f1 = new ProtoFieldValue(2, encoding1);
        Messages.fieldDescriptor(Messages.property(clazz1, f1));
        Class<ProtoField> clazz2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        ProtoFieldValue f2 = new ProtoFieldValue(3, encoding2);
        Messages.fieldDescriptor(Messages.property(clazz2, f2));
        INSTANCE = new ThreeStepFieldEncoder();
    }
}
