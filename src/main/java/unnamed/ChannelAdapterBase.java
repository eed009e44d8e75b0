/*
 * Holds the AdapterSource passed to its constructor in a public final field.
 */
package unnamed;

public class ChannelAdapterBase {
    public final AdapterSource source;

    public ChannelAdapterBase(AdapterSource source) {
        this.source = source;
    }
}
