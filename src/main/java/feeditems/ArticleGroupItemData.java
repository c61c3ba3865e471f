package feeditems;

import java.util.List;

import feed.ArticleCard;
import feed.ArticleItem;

/**
 * Several article cards shown as one composite block; its type picks the block's column layout
 * (201-211 two columns, 301-314 three, 401-403 four).
 */
public class ArticleGroupItemData implements ArticleItem {
    public final int type;
    public final List<ArticleCard> articles;

    public ArticleGroupItemData(int type, List<ArticleCard> articles) {
        this.type = type;
        this.articles = articles;
    }

    @Override
    public long getItemId() {
        StringBuilder keys = new StringBuilder("group");
        for (ArticleCard card : articles) {
            keys.append(':').append(card.getItemKey());
        }
        return keys.toString().hashCode();
    }

    @Override
    public int getItemType() {
        return type;
    }

    /** The key of the group's first article. */
    @Override
    public String getItemKey() {
        return articles.isEmpty() ? null : articles.get(0).getItemKey();
    }
}
