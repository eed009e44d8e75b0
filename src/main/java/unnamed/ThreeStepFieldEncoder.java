package unnamed;

public final class ThreeStepFieldEncoder implements Encoder {
    public static final ThreeStepFieldEncoder INSTANCE;

    public ThreeStepFieldEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Messages.castError(obj);
    }

    static {
        Class<Message> clazz = Message.class;
        Encoding encoding = Encoding.DEFAULT;
        FieldDescriptor f = new FieldDescriptor(1, encoding);
        Messages.buildDescriptor(Messages.taggedField(clazz, f));
        Class<Message> clazz1 = Message.class;
        Encoding encoding1 = Encoding.DEFAULT;
        FieldDescriptor f1 = new FieldDescriptor(2, encoding1);
        Messages.buildDescriptor(Messages.taggedField(clazz1, f1));
        Class<Message> clazz2 = Message.class;
        Encoding encoding2 = Encoding.DEFAULT;
        FieldDescriptor f2 = new FieldDescriptor(3, encoding2);
        Messages.buildDescriptor(Messages.taggedField(clazz2, f2));
        INSTANCE = new ThreeStepFieldEncoder();
    }
}
