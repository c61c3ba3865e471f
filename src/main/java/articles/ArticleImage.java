package articles;

/** An article's top image as the article flow shows it: the picture's address. */
public class ArticleImage {
    public final String url;

    public ArticleImage(String url) {
        this.url = url;
    }
}
