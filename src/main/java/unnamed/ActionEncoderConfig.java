/*
 * A singleton ObjectEncoder whose class initializer makes a long run of Messages.property and
 * Messages.fieldDescriptor calls against ProtoField, one per numbered ProtoFieldValue, and whose
 * encode turns away every value it is given. Static initializers run in source order, so INSTANCE
 * is constructed before any call in the static block runs. The whole block runs once, the first
 * time the class is initialized. No field keeps the values those calls return, so callers reach
 * the class only through INSTANCE and encode.
 */
package unnamed;

/**
 * ObjectEncoder config for ProtoField. encode always throws.
 */
public final class ActionEncoderConfig implements ObjectEncoder {
    /**
     * Built by the implicit constructor ahead of the static block below, so at that moment none of
     * the registrations has run yet.
     */
    public static final ActionEncoderConfig INSTANCE = new ActionEncoderConfig();

    static {
        // Each registration repeats the same three steps: a fresh Class local, a fresh encoding
        // local, then the nested property and fieldDescriptor call. Only the integer tag passed to
        // ProtoFieldValue differs from one step to the next.
        Class<ProtoField> cls = ProtoField.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Tags 1 through 15 are registered on ProtoField in ascending order, each with IntEncoding.DEFAULT. A new
        // field takes the next tag number after the last one here.
        Messages.fieldDescriptor(Messages.property(cls, new ProtoFieldValue(1, encoding)));
        // A class literal yields the same Class object each time, so cls2 and the later locals all
        // refer to the same ProtoField class as cls.
        Class<ProtoField> cls2 = ProtoField.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls2, new ProtoFieldValue(2, encoding2)));
        Class<ProtoField> cls3 = ProtoField.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls3, new ProtoFieldValue(3, encoding3)));
        Class<ProtoField> cls4 = ProtoField.class;
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls4, new ProtoFieldValue(4, encoding4)));
        Class<ProtoField> cls5 = ProtoField.class;
        IntEncoding encoding5 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls5, new ProtoFieldValue(5, encoding5)));
        Class<ProtoField> cls6 = ProtoField.class;
        IntEncoding encoding6 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls6, new ProtoFieldValue(6, encoding6)));
        Class<ProtoField> cls7 = ProtoField.class;
        IntEncoding encoding7 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls7, new ProtoFieldValue(7, encoding7)));
        Class<ProtoField> cls8 = ProtoField.class;
        IntEncoding encoding8 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls8, new ProtoFieldValue(8, encoding8)));
        Class<ProtoField> cls9 = ProtoField.class;
        IntEncoding encoding9 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls9, new ProtoFieldValue(9, encoding9)));
        Class<ProtoField> cls10 = ProtoField.class;
        IntEncoding encoding10 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls10, new ProtoFieldValue(10, encoding10)));
        Class<ProtoField> cls11 = ProtoField.class;
        IntEncoding encoding11 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls11, new ProtoFieldValue(11, encoding11)));
        Class<ProtoField> cls12 = ProtoField.class;
        IntEncoding encoding12 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls12, new ProtoFieldValue(12, encoding12)));
        Class<ProtoField> cls13 = ProtoField.class;
        IntEncoding encoding13 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls13, new ProtoFieldValue(13, encoding13)));
        Class<ProtoField> cls14 = ProtoField.class;
        IntEncoding encoding14 = IntEncoding.DEFAULT;
        Messages.fieldDescriptor(Messages.property(cls14, new ProtoFieldValue(14, encoding14)));
        Class<ProtoField> cls15 = ProtoField.class;
        IntEncoding encoding15 = IntEncoding.DEFAULT;
        // Final registration, with tag 15. An exception thrown by any call in this block fails
        // class initialization, and later uses of the class then fail with NoClassDefFoundError.
        Messages.fieldDescriptor(Messages.property(cls15, new ProtoFieldValue(15, encoding15)));
    }

    /**
     * The context argument is never read, so the exception depends only on what
     * Messages.unsupported builds from value.
     */
    @Override
    public final void encode(Object value, Object context) {
        // Always throws, using Messages.unsupported to build the exception from value.
        throw Messages.unsupported(value);
    }
}
