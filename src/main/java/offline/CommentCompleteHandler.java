package offline;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import pending.PostCommentTask;

/**
 * Joins the answers of the offline comments' post requests (app.ui.CallbackDispatcher kind 16):
 * answer i belongs to newComments[i], whose serverId becomes the posted comment's id. Answers every
 * comment of the run that the server now has: the new ones, then those posted before.
 */
public class CommentCompleteHandler implements Function<Object[], List<PostCommentTask>> {
    private final List<PostCommentTask> newComments;
    private final List<PostCommentTask> existingComments;

    public CommentCompleteHandler(CommentSender sender, List<PostCommentTask> newComments, List<PostCommentTask> existingComments) {
        this.newComments = newComments;
        this.existingComments = existingComments;
        synchronized (sender.sending) {
            sender.sending.addAll(newComments);
        }
    }

    @Override
    public List<PostCommentTask> apply(Object[] answers) {
        for (int i = 0; i < answers.length && i < newComments.size(); i++) {
            JsonElement answer = (JsonElement) answers[i];
            JsonObject comment = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : null;
            if (comment != null && comment.has("id") && comment.get("id").isJsonPrimitive()) {
                try {
                    newComments.get(i).serverId = comment.get("id").getAsLong();
                } catch (NumberFormatException notNumeric) {
                    // A comment id that is not a number leaves the task's serverId unset.
                }
            }
        }
        List<PostCommentTask> posted = new ArrayList<>(newComments);
        posted.addAll(existingComments);
        return posted;
    }
}
