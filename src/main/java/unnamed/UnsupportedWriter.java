package unnamed;

/**
 * Encoder that accepts no value. encode always throws the exception Messages.unsupported builds
 * for it, so nothing is ever written.
 */
public final class UnsupportedWriter implements ObjectEncoder{
    public static final UnsupportedWriter INSTANCE = new UnsupportedWriter();

    // Builds the descriptors for tags 1 to 3; the results are not kept.
    static {
        Messages.fieldDescriptor(Messages.property(ProtoAnnotation.class,new TagValue(1,EncodingMode.DEFAULT)));

        Messages.fieldDescriptor(Messages.property(ProtoAnnotation.class,new TagValue(2,EncodingMode.DEFAULT)));

        Messages.fieldDescriptor(Messages.property(ProtoAnnotation.class,new TagValue(3,EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object coder) {
        throw Messages.unsupported(value);
    }
}
