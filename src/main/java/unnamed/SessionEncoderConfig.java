package unnamed;

public final class SessionEncoderConfig implements pf0 {
    public static final SessionEncoderConfig INSTANCE = new SessionEncoderConfig();

    static {
        // Builds descriptors for f81 field numbers 1 through 4, all with DEFAULT encoding. The
        // returned descriptors are discarded.
        Class cls = f81.class;
        d81 encoding = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls, new r71(1, encoding)));
        Class cls2 = f81.class;
        d81 encoding2 = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls2, new r71(2, encoding2)));
        Class cls3 = f81.class;
        d81 encoding3 = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls3, new r71(3, encoding3)));
        Class cls4 = f81.class;
        d81 encoding4 = d81.DEFAULT;
        Messages.toDescriptor(Messages.fieldPropertiesOf(cls4, new r71(4, encoding4)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Every value is rejected, so encode never returns normally.
        throw Messages.unsupportedValue(value);
    }
}
