package unnamed;

public final class ThreeStepEncoder implements ObjectEncoder {
    public static final ThreeStepEncoder INSTANCE;

    public ThreeStepEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) {
        throw Messages.unsupported(value);
    }

    static {
        Class<ProtoField> clazz = ProtoField.class;
        IntEncoding policy = IntEncoding.DEFAULT;
        ProtoFieldValue f = new ProtoFieldValue(1, policy);
        Messages.fieldDescriptor(Messages.property(clazz, f));
        Class<ProtoField> clazz1 = ProtoField.class;
        IntEncoding policy1 = IntEncoding.DEFAULT;
        ProtoFieldValue f1 = new ProtoFieldValue(2, policy1);
        Messages.fieldDescriptor(Messages.property(clazz1, f1));
        Class<ProtoField> clazz2 = ProtoField.class;
        IntEncoding policy2 = IntEncoding.DEFAULT;
        ProtoFieldValue f2 = new ProtoFieldValue(3, policy2);
        Messages.fieldDescriptor(Messages.property(clazz2, f2));
        INSTANCE = new ThreeStepEncoder();
    }
}
