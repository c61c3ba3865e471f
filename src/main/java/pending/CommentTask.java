package pending;

import com.google.gson.JsonObject;

/**
 * The user read an article's comment thread while offline ("issue_id", "article_id"): the thread is
 * marked read on the server when the device is online again.
 */
public class CommentTask extends PendingTask {

    public CommentTask(String issueId, String articleId) {
        this(paramsOf("issue_id", issueId));
        params.addProperty("article_id", articleId);
    }

    CommentTask(JsonObject params) {
        super(TYPE_COMMENT, params);
    }

    @Override
    public String getKey() {
        return params.has("article_id") && !params.get("article_id").isJsonNull() ? params.get("article_id").getAsString() : null;
    }
}
