package unnamed;

/** Holds the channel that EventForwarder sends camera events through. */
public final class ChannelHost {
    public final Relay channel;

    public ChannelHost(Relay channel) {
        this.channel = channel;
    }
}
