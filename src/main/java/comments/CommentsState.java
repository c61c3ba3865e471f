package comments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import commentmodel.CommentThread;

/** The comments a thread view shows: in order, by id, and the thread's comment count. */
public class CommentsState {
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Comment> commentsById = new HashMap<>();
    public int count;

    /** Takes the comments of {@code thread}. */
    public void set(CommentThread thread) {
        comments.clear();
        commentsById.clear();
        for (Comment comment : thread.comments) {
            comments.add(comment);
            if (comment.id != null) {
                commentsById.put(comment.id, comment);
            }
        }
        count = thread.count;
    }
}
