package app.catalog2;

import android.net.Uri;

import app.feed.FeedItem;
import io.reactivex.functions.Function;

/**
 * The address of an interest card's picture at the card's width: the interest's image as given when
 * it is a full address, otherwise the image server's address (the mapped value) asking for that
 * image ("file") at that width ("width").
 */
public final class InterestImageMapper implements Function<String, String> {

    private final FeedItem item;
    private final int width;

    public InterestImageMapper(FeedItem item, int width) {
        this.item = item;
        this.width = width;
    }

    @Override
    public String apply(String imageServer) {
        Uri.Builder builder = item.image.startsWith("http")
                ? Uri.parse(item.image).buildUpon()
                : Uri.parse(imageServer).buildUpon().appendQueryParameter("file", item.image);
        return builder.appendQueryParameter("width", String.valueOf(width)).build().toString();
    }
}
