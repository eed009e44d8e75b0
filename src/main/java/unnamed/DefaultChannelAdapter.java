package unnamed;

/**
 * Adds no behaviour of its own and passes source straight to qh1.
 */
public final class DefaultChannelAdapter extends qh1 implements nl1 {
    public DefaultChannelAdapter(hi1 source) {
        super(source);
    }
}
