package app.library.download;

import com.google.gson.JsonArray;

import java.util.List;

import feed.ArticleItem;
import feed.PagedFeed;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleJust;

/**
 * Loads the articles of one page of a {@link PagedFeed} (its entries, FeedPageMapper) as feed
 * items, waiting for them on the calling (background) thread. With {@code addToFeed} the items also
 * join the feed's own items; without, they only go on to the caller (the read-aloud player keeps
 * its own list).
 */
public final class DownloadLoader implements Function<JsonArray, List<ArticleItem>> {
    public final PagedFeed feed;
    public final boolean addToFeed;

    public DownloadLoader(PagedFeed feed, boolean addToFeed) {
        this.feed = feed;
        this.addToFeed = addToFeed;
    }

    @Override
    public List<ArticleItem> apply(JsonArray entries) {
        List<ArticleItem> items = feed.convertToFlowObjects(new SingleJust<>(entries)).blockingGet();
        if (addToFeed) {
            feed.appendItems(items);
        }
        return items;
    }
}
