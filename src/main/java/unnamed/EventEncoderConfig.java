package unnamed;

public final class EventEncoderConfig implements pf0 {
    public static final EventEncoderConfig INSTANCE = new EventEncoderConfig();

    static {
        Class<f81> cls = f81.class;
        d81 encoding = d81.DEFAULT;
        // Registers tags 1 and 2 on f81, both with d81.DEFAULT.
        tm.C(tm.t(cls, new r71(1, encoding)));
        Class<f81> cls2 = f81.class;
        d81 encoding2 = d81.DEFAULT;
        tm.C(tm.t(cls2, new r71(2, encoding2)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Always throws, using tm.i to build the exception from obj.
        throw tm.i(obj);
    }
}
