package taskmodels;

import com.google.gson.JsonObject;

import pending.PendingTask;

/**
 * A like or dislike of an article taken while offline ("vote"), kept in {@link tasks.TaskStore}; one
 * pending vote per article (catalog.ResourceTask replaces an earlier one). Not the same action as
 * pending.CommentTask (a comment thread read).
 */
public class CommentTask extends PendingTask {
    public final String articleId;

    public CommentTask(String articleId, int vote) {
        this(articleId, new JsonObject());
        params.addProperty("vote", vote);
    }

    public CommentTask(String articleId, JsonObject params) {
        super(TYPE_ARTICLE_VOTE, params);
        this.articleId = articleId;
    }

    /** The vote: 1 a like, anything else a dislike. */
    public int getVoteType() {
        return params.has("vote") ? params.get("vote").getAsInt() : 0;
    }

    @Override
    public String getKey() {
        return articleId;
    }
}
