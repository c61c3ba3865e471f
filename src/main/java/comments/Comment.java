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

    public Comment() {
    }

    public Comment(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
