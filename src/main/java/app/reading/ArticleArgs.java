package app.reading;

/**
 * What a smart flow is opened with: the article to open first (null to open the feed itself).
 */
public class ArticleArgs {
    public final String articleId;

    public ArticleArgs() {
        this(null);
    }

    public ArticleArgs(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    /** An article is to be opened first. */
    public boolean hasArticle() {
        return articleId != null && !articleId.isEmpty();
    }
}
