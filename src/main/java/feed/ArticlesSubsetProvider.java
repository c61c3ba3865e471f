package feed;

import java.util.List;

import app.articles.Article;

/**
 * A provider that pages through only a part of a larger list of articles (for example the articles
 * of one section, or the ones a search found), not the whole issue or feed. Analytics tells the two
 * apart.
 */
public class ArticlesSubsetProvider extends ArticlesProvider {
    /** The size of the whole list the subset was taken from. */
    public final int totalCount;

    public ArticlesSubsetProvider(List<Article> subset, int totalCount) {
        super(subset);
        this.totalCount = totalCount;
    }
}
