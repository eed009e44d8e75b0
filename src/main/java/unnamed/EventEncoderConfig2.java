package unnamed;

public final class EventEncoderConfig2 implements pf0 {
    public static final EventEncoderConfig2 INSTANCE = new EventEncoderConfig2();

    static {
        // Builds descriptors for ja1 field numbers 1 to 3, all with DEFAULT encoding. The returned
        // descriptors are discarded.
        Class cls = ja1.class;
        ga1 encoding = ga1.DEFAULT;
        Messages.toDescriptor(Messages.fieldProperties(cls, new q91(1, encoding)));
        Class cls2 = ja1.class;
        ga1 encoding2 = ga1.DEFAULT;
        Messages.toDescriptor(Messages.fieldProperties(cls2, new q91(2, encoding2)));
        Class cls3 = ja1.class;
        ga1 encoding3 = ga1.DEFAULT;
        Messages.toDescriptor(Messages.fieldProperties(cls3, new q91(3, encoding3)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // Every value is rejected, so encode never returns normally.
        throw Messages.unsupportedValue(value);
    }
}
