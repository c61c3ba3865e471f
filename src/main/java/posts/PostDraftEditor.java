package posts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import io.reactivex.Single;

/**
 * A post being written and its saved draft: when the post is added (TaskRunnable kind 7) the
 * analytics get "added" and the saved draft is loaded from the drafts' store; removing its
 * attachments (app.dravino.rx.DispatchAction kind 19) announces the changed post.
 */
public final class PostDraftEditor {
    public final Post post;
    public final String draftId;
    public final DraftStore repository;

    public PostDraftEditor(Post post, String draftId, DraftStore repository) {
        this.post = post;
        this.draftId = draftId;
        this.repository = repository;
    }

    /** The post as JSON, as the comment requests send it ("id", "attachments" ...). */
    public static final class Post {
        public final JsonObject json;

        public Post(JsonObject json) {
            this.json = json;
        }

        /** The post's id; null for a post not yet sent. */
        public String getId() {
            JsonElement id = json.get("id");
            return id == null || id.isJsonNull() ? null : id.getAsString();
        }

        public void setAttachments(JsonArray attachments) {
            json.add("attachments", attachments);
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    /**
     * Saved drafts, one JSON file per draft and post ("<draftId>-<postId>.json") in a folder (the
     * layout of this edition's own choosing).
     */
    public static final class DraftStore {
        public final File folder;

        public DraftStore(File folder) {
            this.folder = folder;
        }

        /** The saved draft of {@code postId} under {@code draftId}; an empty object when none is saved. */
        public Single<JsonObject> load(String draftId, String postId) {
            return Single.fromCallable(() -> {
                File file = new File(folder, draftId + "-" + postId + ".json");
                if (!file.isFile()) {
                    return new JsonObject();
                }
                try (Reader reader = new FileReader(file)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            });
        }
    }
}
