package thumbnails;

/**
 * What the order screen's thumbnail shows (app.listeners.MultiCallback kind 0: made by the order's view
 * model for the subscription being ordered): the cover image's address and the title's name.
 */
public final class OrderThumbnail {
    public final String imageUrl;
    public final String title;

    public OrderThumbnail(String imageUrl, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
    }
}
