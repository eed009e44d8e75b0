package unnamed;

public final class SevenStepEncoder implements Encoder {
    public static final SevenStepEncoder INSTANCE;

    public SevenStepEncoder() {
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
        Class<Message> clazz3 = Message.class;
        Encoding encoding3 = Encoding.DEFAULT;
        FieldDescriptor f3 = new FieldDescriptor(4, encoding3);
        Messages.buildDescriptor(Messages.taggedField(clazz3, f3));
        Class<Message> clazz4 = Message.class;
        Encoding encoding4 = Encoding.DEFAULT;
        FieldDescriptor f4 = new FieldDescriptor(5, encoding4);
        Messages.buildDescriptor(Messages.taggedField(clazz4, f4));
        Class<Message> clazz5 = Message.class;
        Encoding encoding5 = Encoding.DEFAULT;
        FieldDescriptor f5 = new FieldDescriptor(6, encoding5);
        Messages.buildDescriptor(Messages.taggedField(clazz5, f5));
        Class<Message> clazz6 = Message.class;
        Encoding encoding6 = Encoding.DEFAULT;
        FieldDescriptor f6 = new FieldDescriptor(7, encoding6);
        Messages.buildDescriptor(Messages.taggedField(clazz6, f6));
        INSTANCE = new SevenStepEncoder();
    }
}
