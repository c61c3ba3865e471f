package pending;

import com.google.gson.JsonObject;

/**
 * A vote on a comment taken while offline ("vote": 1 up, -1 down, 0 taken back); "parent_id" is the
 * thread (article) the comment belongs to. One pending vote per comment: a new one replaces it.
 */
public class VoteTask extends PendingTask {
    public final String commentId;

    public VoteTask(String parentId, String commentId, int vote) {
        super(TYPE_VOTE, null);
        this.commentId = commentId;
        params.addProperty("parent_id", parentId);
        params.addProperty("vote", vote);
    }

    VoteTask(String commentId, JsonObject params) {
        super(TYPE_VOTE, params);
        this.commentId = commentId;
    }

    @Override
    public String getKey() {
        return commentId;
    }
}
