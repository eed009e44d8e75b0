package unnamed;

public final class EncoderRegistrar implements ValueEncoder {
    public static final EncoderRegistrar INSTANCE;

    static {
        EncoderRegistrar encoderRegistrar = new EncoderRegistrar();
        INSTANCE = encoderRegistrar;
        NumberEncoding encoding = NumberEncoding.DEFAULT;
        Utils.descriptor(Utils.property(FieldTag.class, new FieldTagValue(1, encoding)));
        NumberEncoding encoding2 = NumberEncoding.DEFAULT;
        Utils.descriptor(Utils.property(FieldTag.class, new FieldTagValue(2, encoding2)));
        NumberEncoding encoding3 = NumberEncoding.DEFAULT;
        Utils.descriptor(Utils.property(FieldTag.class, new FieldTagValue(3, encoding3)));
        NumberEncoding encoding4 = NumberEncoding.DEFAULT;
        Utils.descriptor(Utils.property(FieldTag.class, new FieldTagValue(4, encoding4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Utils.encodingError(obj);
    }
}
