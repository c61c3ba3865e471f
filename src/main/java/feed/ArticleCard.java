package feed;

import app.articles.Article;

/**
 * An article shown as a card of a feed, with the card's place in its row: its width, how many
 * columns it spans, whether it opens the row and whether it sits on the left.
 */
public class ArticleCard implements ArticleItem {
    /** The type of article cards. */
    public static final int TYPE = 2;

    public final Article article;
    public int width;
    public int span = 1;
    public boolean firstInRow;
    public boolean isLeft;

    public ArticleCard(Article article) {
        this.article = article;
    }

    @Override
    public long getItemId() {
        String key = getItemKey();
        return key != null ? key.hashCode() : System.identityHashCode(this);
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    @Override
    public String getItemKey() {
        return article == null ? null : article.getKey();
    }
}
