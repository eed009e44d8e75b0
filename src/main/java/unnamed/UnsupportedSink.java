package unnamed;

/**
 * ObjectEncoder that accepts no value. encode always throws the exception Messages.unsupported builds
 * for it, so nothing is ever written.
 */
public final class UnsupportedSink implements ObjectEncoder{
    public static final UnsupportedSink INSTANCE = new UnsupportedSink();

    // Builds the descriptors for tags 1 to 3; the results are not kept.
    static {
        Messages.fieldDescriptor(Messages.property(ProtoField.class,new ProtoFieldValue(1,IntEncoding.DEFAULT)));

        Messages.fieldDescriptor(Messages.property(ProtoField.class,new ProtoFieldValue(2,IntEncoding.DEFAULT)));

        Messages.fieldDescriptor(Messages.property(ProtoField.class,new ProtoFieldValue(3,IntEncoding.DEFAULT)));
    }
    @Override
    public final void encode(Object value, Object context) {
        throw Messages.unsupported(value);
    }

}
