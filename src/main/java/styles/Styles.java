package styles;

import app.articlepreview.ArticleFeedAdapter;
import app.articlepreview.RssFeedAdapter;
import app.social.BlockHolderFactory;

/** The holder factories of the collections' (RSS feeds') article lists, by layout. */
public final class Styles {

    private Styles() {
    }

    /**
     * The holder factory of a collection's article list: in grid mode the article cards
     * (ArticleFeedAdapter), otherwise the RSS feed's rows (RssFeedAdapter).
     */
    public static BlockHolderFactory forMode(boolean gridMode) {
        return gridMode ? new ArticleFeedAdapter() : new RssFeedAdapter();
    }
}
