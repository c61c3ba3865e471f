package stats;

/**
 * The reading statistics of an article as its details view shows them: the article's id and its
 * state (app.articledetails.ArticleDetailsCallback delivers them, events.PageEvent updates the state).
 */
public class ArticleStats {
    public final String id;
    public int state;

    public ArticleStats(String id, int state) {
        this.id = id;
        this.state = state;
    }
}
