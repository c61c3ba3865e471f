package commentmodel;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import comments.Comment;

/**
 * The comment thread of an article as the server sends it: the thread's id, the comments (replies
 * after the comment they answer) and how many comments the thread has in all.
 */
public class CommentThread {
    public String id;
    public final List<Comment> comments = new ArrayList<>();
    /** All comments of the thread (may be more than the ones loaded). */
    public int count;

    /** Reads a thread answer ({"Id", "Count", "Comments": [{"Id", "Text", "Author", "ParentId", "VoteCount", "UpVotes", "DownVotes", "MyVote"}]}). */
    public static CommentThread fromJson(@Nullable JsonElement element) {
        CommentThread thread = new CommentThread();
        if (element == null || !element.isJsonObject()) {
            return thread;
        }
        JsonObject json = element.getAsJsonObject();
        thread.id = string(json, "Id");
        JsonArray comments = json.has("Comments") && json.get("Comments").isJsonArray() ? json.getAsJsonArray("Comments") : new JsonArray();
        for (JsonElement item : comments) {
            if (!item.isJsonObject()) {
                continue;
            }
            JsonObject c = item.getAsJsonObject();
            Comment comment = new Comment(string(c, "Id"), string(c, "Text"));
            comment.author = string(c, "Author");
            comment.parentId = string(c, "ParentId");
            comment.voteCount = number(c, "VoteCount");
            comment.upVotes = number(c, "UpVotes");
            comment.downVotes = number(c, "DownVotes");
            comment.likes = comment.upVotes;
            comment.dislikes = comment.downVotes;
            comment.myVote = number(c, "MyVote");
            thread.comments.add(comment);
        }
        thread.count = json.has("Count") ? number(json, "Count") : thread.comments.size();
        return thread;
    }

    @Nullable
    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }
}
