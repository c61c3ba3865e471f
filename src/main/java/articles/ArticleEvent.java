package articles;

/**
 * A tag of the articles (a topic or interest of the home feed): its id, its name and how strongly
 * it matches (0 when not scored). A tapped tag opens the home feed section it names
 * (HomeFeedSection(ArticleEvent), app.ui.click.TaggedClickListener kind 24, TagsPanel listeners).
 * Named articles.ArticleEvent and model.ArticleEvent: one class.
 */
public class ArticleEvent {
    public final int id;
    public final String name;
    public final double score;

    public ArticleEvent(int id, String name, double score) {
        this.id = id;
        this.name = name;
        this.score = score;
    }
}
