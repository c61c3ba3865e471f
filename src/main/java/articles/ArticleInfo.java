package articles;

/** A note about an article that its details view shows on a tap (ArticleDetailsView.showInfo): a title and a text. */
public class ArticleInfo {
    public final String title;
    public final String text;

    public ArticleInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
