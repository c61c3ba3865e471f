package pending;

import com.google.gson.JsonObject;

/**
 * A comment (or reply, or opinion) written while offline. params holds what the post request
 * takes: "method", "issue_id", "article_id", "parent_comment_id", "subject", "text", "opinion_text",
 * "opinion_id", "attachments". {@link #serverId} stays -1 until the server has the comment.
 */
public class PostCommentTask extends PendingTask {

    public PostCommentTask(JsonObject params) {
        super(TYPE_POST_COMMENT, params);
    }

    public String getArticleId() {
        return string("article_id");
    }

    public String getText() {
        return string("text");
    }

    /** Each written comment is its own action: its key is its own id in the store. */
    @Override
    public String getKey() {
        return id == -1L ? null : String.valueOf(id);
    }

    private String string(String name) {
        return params.has(name) && !params.get(name).isJsonNull() ? params.get(name).getAsString() : "";
    }
}
