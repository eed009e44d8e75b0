package unnamed;

/** Provider whose source is attached after construction, through setSource. */
public final class DeferredNodeProvider extends DelegatingProvider implements NodeProvider {
    public final int kind;
    public final boolean flag;

    public DeferredNodeProvider(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public static void setSource(DeferredNodeProvider provider, NodeProvider source) {
        provider.delegate = source;
    }
}
