package votes;

/**
 * Posted on the app's event bus when the reader voted on an article (catalog.ResourceTask): the
 * article and its counts after the vote, in the order vote (1 like, else dislike), likes, dislikes.
 */
public final class VotesUpdatedEvent {
    public final String articleId;
    public final int[] votes;

    public VotesUpdatedEvent(String articleId, int[] votes) {
        this.articleId = articleId;
        this.votes = votes;
    }
}
