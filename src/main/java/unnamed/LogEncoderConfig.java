package unnamed;

public final class LogEncoderConfig implements pf0 {
    public static final LogEncoderConfig INSTANCE = new LogEncoderConfig();

    static {
        // Same setup as SessionEncoderConfig on f81, but only for field numbers 1 and 2.
        Class cls = f81.class;
        d81 encoding = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls, new r71(1, encoding)));
        Class cls2 = f81.class;
        d81 encoding2 = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls2, new r71(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // encode throws for every value.
        throw Messages.unsupportedValue(value);
    }
}
