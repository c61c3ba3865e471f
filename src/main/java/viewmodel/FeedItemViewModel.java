package viewmodel;

import feed.ArticleItem;

/**
 * A row of a feed list: the feed item it shows (null for the list's own rows: loading, empty,
 * load-more) and its place in the column layout. Position 1 is a half-width card that pairs with
 * the next one; 2 a full-width row; 0 no column place.
 */
public class FeedItemViewModel {
    public final ArticleItem item;
    /** The article the row shows (an article card's); null for other rows. */
    public final app.articles.Article article;
    private int position;

    public FeedItemViewModel(ArticleItem item) {
        this(item, 0);
    }

    protected FeedItemViewModel(ArticleItem item, int position) {
        this.item = item;
        this.position = position;
        this.article = item instanceof feed.ArticleCard ? ((feed.ArticleCard) item).article
                : item instanceof feedmodel.ArticleFeedItem ? ((feedmodel.ArticleFeedItem) item).article : null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The view type of the row: the item's type. */
    public int getViewType() {
        return item.getViewType();
    }

    /** A stable id of the row: the item's id. */
    public long getId() {
        return item.getItemId();
    }
}
