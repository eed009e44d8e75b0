package unnamed;

public final class FrameEncoderConfig implements pf0 {
    public static final FrameEncoderConfig INSTANCE = new FrameEncoderConfig();

    static {
        // Registers tags 1 through 6 on f81 in ascending order, each with d81.DEFAULT. encode
        // always throws.
        Class<f81> cls = f81.class;
        d81 encoding = d81.DEFAULT;
        tm.C(tm.t(cls, new r71(1, encoding)));
        Class<f81> cls2 = f81.class;
        d81 encoding2 = d81.DEFAULT;
        tm.C(tm.t(cls2, new r71(2, encoding2)));
        Class<f81> cls3 = f81.class;
        d81 encoding3 = d81.DEFAULT;
        tm.C(tm.t(cls3, new r71(3, encoding3)));
        Class<f81> cls4 = f81.class;
        d81 encoding4 = d81.DEFAULT;
        tm.C(tm.t(cls4, new r71(4, encoding4)));
        Class<f81> cls5 = f81.class;
        d81 encoding5 = d81.DEFAULT;
        tm.C(tm.t(cls5, new r71(5, encoding5)));
        Class<f81> cls6 = f81.class;
        d81 encoding6 = d81.DEFAULT;
        tm.C(tm.t(cls6, new r71(6, encoding6)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw tm.i(obj);
    }
}
