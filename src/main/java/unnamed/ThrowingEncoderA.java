package unnamed;

public final class ThrowingEncoderA implements pf0 {
    public static final ThrowingEncoderA INSTANCE = new ThrowingEncoderA();

    @Override
    public void encode(Object obj, Object msg) {
        // Always throws; encode never returns normally.
        throw tm.i(obj);
    }

    static {
        // Runs three registrations with tags 1 to 3 once, at class load.
        tm.C(tm.t(f81.class, new r71(1, d81.DEFAULT)));
        tm.C(tm.t(f81.class, new r71(2, d81.DEFAULT)));
        tm.C(tm.t(f81.class, new r71(3, d81.DEFAULT)));
    }
}
