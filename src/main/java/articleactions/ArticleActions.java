package articleactions;

/** The actions a reader can run on an article (bookmark, follow, ...), each asked for as a request. */
public final class ArticleActions {
    private ArticleActions() {
    }

    /** One action asked for: which action (its id); its result is kept per article and action. */
    public static final class Request {
        public final String actionId;

        public Request(String actionId) {
            this.actionId = actionId;
        }
    }
}
