package converters;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import feed.ArticleCard;
import feed.ArticleItem;

/**
 * Turns a list of loaded articles into the feed items that show them: an article card for each
 * article; elements that already are feed items are kept as they are, in the list's order.
 */
public class ArticleListConverter {

    public List<ArticleItem> convert(List<?> list) {
        List<ArticleItem> items = new ArrayList<>(list.size());
        for (Object element : list) {
            if (element instanceof Article) {
                items.add(new ArticleCard((Article) element));
            } else if (element instanceof ArticleItem) {
                items.add((ArticleItem) element);
            } else if (element != null) {
                throw new IllegalArgumentException("not an article: " + element.getClass().getName());
            }
        }
        return items;
    }
}
