package articles;

/**
 * A link an article's details show to a page outside the article (a source or a related page): a
 * tap opens {@link #url} in the browser (app.ui.click.TaggedClickListener kind 18).
 * Not refs.ArticleRef (where a shared article comes from).
 */
public class ArticleRef {
    /** The address the link opens. */
    public final String url;

    public ArticleRef(String url) {
        this.url = url;
    }
}
