package pending;

/** The user read an article while offline: the server is told when the device is online again. */
public class ArticleReadTask extends PendingTask {
    private final String articleId;

    public ArticleReadTask(String articleId) {
        super(TYPE_ARTICLE_READ, null);
        this.articleId = articleId;
    }

    public String getArticleId() {
        return articleId;
    }

    @Override
    public String getKey() {
        return articleId;
    }
}
