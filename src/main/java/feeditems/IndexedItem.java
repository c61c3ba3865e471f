package feeditems;

import app.articles.Article;
import feed.ArticleCard;

/**
 * The card of an article of an issue's text view (feed.ListFeedProvider), with the index (0-based)
 * of the issue page the article is on: the article selector opens on that page
 * (app.reading.listeners.TextViewOptionsClickListener).
 */
public class IndexedItem extends ArticleCard {
    /** The index of the article's page in the issue; null when the article is on no page. */
    public final Integer index;

    public IndexedItem(Article article, Integer index) {
        super(article);
        this.index = index;
    }
}
