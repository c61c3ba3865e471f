package comments;

/**
 * An opinion a comment can take a side in (its id and its text): sent with the comment as
 * opinion_id / opinion_text (CommentRequests.post).
 */
public class Opinion {
    public final String id;
    public final String text;

    public Opinion(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
