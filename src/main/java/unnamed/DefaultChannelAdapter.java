package unnamed;

/**
 * Adds no behaviour of its own and passes source straight to ChannelAdapterBase.
 */
public final class DefaultChannelAdapter extends ChannelAdapterBase implements ChannelAdapter {
    public DefaultChannelAdapter(AdapterSource source) {
        super(source);
    }
}
