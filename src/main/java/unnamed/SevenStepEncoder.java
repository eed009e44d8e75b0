package unnamed;

public final class SevenStepEncoder implements ObjectEncoder {
    public static final SevenStepEncoder INSTANCE;

    public SevenStepEncoder() {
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
        Class<ProtoField> clazz3 = ProtoField.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        ProtoFieldValue f3 = new ProtoFieldValue(4, encoding3);
        Messages.fieldDescriptor(Messages.property(clazz3, f3));
        Class<ProtoField> clazz4 = ProtoField.class;
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        ProtoFieldValue f4 = new ProtoFieldValue(5, encoding4);
        Messages.fieldDescriptor(Messages.property(clazz4, f4));
        Class<ProtoField> clazz5 = ProtoField.class;
        IntEncoding encoding5 = IntEncoding.DEFAULT;
        ProtoFieldValue f5 = new ProtoFieldValue(6, encoding5);
        Messages.fieldDescriptor(Messages.property(clazz5, f5));
        Class<ProtoField> clazz6 = ProtoField.class;
        IntEncoding encoding6 = IntEncoding.DEFAULT;
        ProtoFieldValue f6 = new ProtoFieldValue(7, encoding6);
        Messages.fieldDescriptor(Messages.property(clazz6, f6));
        INSTANCE = new SevenStepEncoder();
    }
}
