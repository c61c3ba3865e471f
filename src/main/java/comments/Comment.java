package comments;

/**
 * A reader's comment on an article, with its vote counters and the current reader's own vote.
 */
public class Comment {
    public String id;
    public String text;
    public int likes;
    public int dislikes;
    /** The current reader's vote on the comment: 1 up, -1 down, 0 none. */
    public int myVote;
    /** The comment this one answers; null for a comment on the article. */
    public String parentId;
    /** The name the author comments under. */
    public String author;
    /** The comment's score (up votes minus down votes) and its vote counts, as the server last told them. */
    public int voteCount;
    public int upVotes;
    public int downVotes;

    public Comment() {
    }

    public Comment(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
