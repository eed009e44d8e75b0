package unnamed;

public final class FourStepEncoder implements Encoder {
    public static final FourStepEncoder INSTANCE;

    public FourStepEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Messages.castError(obj);
    }

    static {
        Class<ProtoMessage> clazz = ProtoMessage.class;
        ProtoEncoding policy = ProtoEncoding.DEFAULT;
        ProtoFieldDescriptor f = new ProtoFieldDescriptor(1, policy);
        Messages.buildDescriptor(Messages.protoField(clazz, f));
        Class<ProtoMessage> clazz1 = ProtoMessage.class;
        ProtoEncoding policy1 = ProtoEncoding.DEFAULT;
        ProtoFieldDescriptor f1 = new ProtoFieldDescriptor(2, policy1);
        Messages.buildDescriptor(Messages.protoField(clazz1, f1));
        Class<ProtoMessage> clazz2 = ProtoMessage.class;
        ProtoEncoding policy2 = ProtoEncoding.DEFAULT;
        ProtoFieldDescriptor f2 = new ProtoFieldDescriptor(3, policy2);
        Messages.buildDescriptor(Messages.protoField(clazz2, f2));
        Class<ProtoMessage> clazz3 = ProtoMessage.class;
        ProtoEncoding policy3 = ProtoEncoding.DEFAULT;
        ProtoFieldDescriptor f3 = new ProtoFieldDescriptor(4, policy3);
        Messages.buildDescriptor(Messages.protoField(clazz3, f3));
        INSTANCE = new FourStepEncoder();
    }
}
