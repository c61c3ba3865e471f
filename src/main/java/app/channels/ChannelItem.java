package app.channels;

/**
 * A channel as a feed shows it (a channel header): its id, the channel, and whether it is the
 * active one (a followed channel whose subscriber count is kept up to date).
 */
public class ChannelItem {
    public final String id;
    public final Channel channel;
    public boolean active;

    public ChannelItem(String id, Channel channel, boolean active) {
        this.id = id;
        this.channel = channel;
        this.active = active;
    }
}
