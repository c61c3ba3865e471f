package feed;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;

/**
 * The articles an articles pager (ArticlesAdapter) pages through, in reading order. The list is the
 * provider's own copy; setItems replaces it. A released provider drops its articles and keeps none
 * afterwards.
 */
public class ArticlesProvider {
    protected final List<Article> items = new ArrayList<>();
    protected boolean released;

    public ArticlesProvider() {
    }

    public ArticlesProvider(List<Article> articles) {
        if (articles != null) {
            items.addAll(articles);
        }
    }

    /** The articles in reading order (the live list). */
    public List<Article> getItems() {
        return items;
    }

    /** Replaces the articles; ignored once the provider is released. */
    public void setItems(List<Article> articles) {
        if (released) {
            return;
        }
        items.clear();
        if (articles != null) {
            items.addAll(articles);
        }
    }

    public int size() {
        return items.size();
    }

    /** The article at position, or null when the position is outside the list. */
    public Article get(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int indexOf(Article article) {
        return items.indexOf(article);
    }

    public boolean isReleased() {
        return released;
    }

    /** Drops the articles; called when the pager that used the provider goes away. */
    public void release() {
        released = true;
        items.clear();
    }
}
