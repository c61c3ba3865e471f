package comments;

/**
 * A comment as an entry of a comments list (the list's menus act on it).
 */
public class CommentItem {
    public final Comment comment;

    public CommentItem(Comment comment) {
        this.comment = comment;
    }
}
