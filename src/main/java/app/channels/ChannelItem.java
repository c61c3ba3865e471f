package app.channels;

/**
 * A channel as a feed shows it (a channel header, view type 3): its id, the channel, and whether it
 * is the active one (a followed channel whose subscriber count is kept up to date).
 */
public class ChannelItem implements feed.ArticleItem {
    public final String id;
    public final Channel channel;
    public boolean active;

    public ChannelItem(String id, Channel channel, boolean active) {
        this.id = id;
        this.channel = channel;
        this.active = active;
    }

    @Override
    public long getItemId() {
        return id.hashCode();
    }

    @Override
    public int getItemType() {
        return app.social.ChannelHeaderViewHolder.VIEW_TYPE;
    }

    @Override
    public String getItemKey() {
        return id;
    }
}
