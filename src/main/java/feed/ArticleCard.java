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
    /** The card's own layout when the feed gives it one; null: the compact layout (text beside the picture). */
    public CardLayout layout;

    /** How a card is laid out: expanded cards show their text under a full-width picture. */
    public static final class CardLayout {
        public final boolean expanded;

        public CardLayout(boolean expanded) {
            this.expanded = expanded;
        }
    }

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
