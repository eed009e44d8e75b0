package unnamed;

/** Source handed to ChannelAdapterBase. */
public interface AdapterSource {
}
