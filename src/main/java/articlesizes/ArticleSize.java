package articlesizes;

/** The measured size of an article's layout: the article, and its dimensions (at least three values). */
public final class ArticleSize {
    public final String articleId;
    public final int[] dimensions;

    public ArticleSize(String articleId, int[] dimensions) {
        this.articleId = articleId;
        this.dimensions = dimensions;
    }
}
