package app.mylibrary;

/** Events of the My Library screens. */
public final class MylibraryEvents {

    private MylibraryEvents() {
    }

    /** An article of a library issue: its id and its issue's id. */
    public static final class ArticleRef {
        public final String id;
        public final String issueId;

        public ArticleRef(String id, String issueId) {
            this.id = id;
            this.issueId = issueId;
        }
    }

    /** Open this article (app.callbacks4.CallbackDispatcher kind 6 starts the article intent). */
    public static final class OpenArticle {
        public final ArticleRef article;

        public OpenArticle(ArticleRef article) {
            this.article = article;
        }
    }
}
