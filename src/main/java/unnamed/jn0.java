package unnamed;

/** Provider whose source is attached after construction, through M. */
public final class jn0 extends DelegatingProvider implements yj0 {
    public final int kind;
    public final boolean flag;

    public jn0(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public static void M(jn0 provider, yj0 source) {
        provider.delegate = source;
    }
}
