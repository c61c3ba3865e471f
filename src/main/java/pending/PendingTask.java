package pending;

import com.google.gson.JsonObject;

/**
 * An action the user took while offline (an article read, a vote, a comment, a collection change),
 * kept in {@link tasks.TaskStore} until it is sent to the server when the device is online again
 * (app.ui.CallbackDispatcher kind 16). {@link #type} tells the action; {@link #params} holds its
 * details under the names the requests use ("issue_id", "title", "vote", ...).
 */
public abstract class PendingTask {
    public static final int TYPE_ARTICLE_READ = 0;
    public static final int TYPE_VOTE = 1;
    public static final int TYPE_REPORT = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_POST_COMMENT = 4;
    public static final int TYPE_UPDATE_COLLECTIONS = 5;
    public static final int TYPE_DELETE_COLLECTION = 6;
    public static final int TYPE_RENAME_COLLECTION = 7;
    public static final int TYPE_CREATE_COLLECTION = 8;
    public static final int TYPE_ARTICLE_VOTE = 9;

    /** The task's id in the store (also the id of an offline collection it creates); -1 until stored. */
    public long id = -1L;
    /** The id of what the task made on the server (a posted comment); -1 while the server has not answered. */
    public long serverId = -1L;
    /** The name of the service (account) the action was taken on. */
    public String serviceName;
    public final int type;
    /** When the action was taken, ms. */
    public long timestamp;
    public JsonObject params;

    protected PendingTask(int type, JsonObject params) {
        this.type = type;
        this.params = params == null ? new JsonObject() : params;
        this.timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getServerId() {
        return serverId;
    }

    /** What the action is on (an article, a comment, a collection): one pending action per type and key. */
    public abstract String getKey();

    /** The task as the store keeps it. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("server_id", serverId);
        json.addProperty("service", serviceName);
        json.addProperty("type", type);
        json.addProperty("timestamp", timestamp);
        json.addProperty("key", getKey());
        json.add("params", params);
        return json;
    }

    /** A task the store kept ({@link #toJson}); null for a type this version does not know. */
    public static PendingTask fromJson(JsonObject json) {
        String key = json.has("key") && !json.get("key").isJsonNull() ? json.get("key").getAsString() : null;
        JsonObject params = json.has("params") && json.get("params").isJsonObject() ? json.getAsJsonObject("params") : new JsonObject();
        PendingTask task;
        switch (json.get("type").getAsInt()) {
            case TYPE_ARTICLE_READ: task = new ArticleReadTask(key); break;
            case TYPE_VOTE: task = new VoteTask(key, params); break;
            case TYPE_REPORT: task = new ReportTask(key, params); break;
            case TYPE_COMMENT: task = new CommentTask(params); break;
            case TYPE_POST_COMMENT: task = new PostCommentTask(params); break;
            case TYPE_UPDATE_COLLECTIONS: task = new UpdateCollectionsTask(key, params); break;
            case TYPE_DELETE_COLLECTION: task = new DeleteCollectionTask(key); break;
            case TYPE_RENAME_COLLECTION: task = new RenameCollectionTask(key, params); break;
            case TYPE_CREATE_COLLECTION: task = new CreateCollectionTask(params); break;
            case TYPE_ARTICLE_VOTE: task = new taskmodels.CommentTask(key, params); break;
            default: return null;
        }
        task.id = json.get("id").getAsLong();
        task.serverId = json.get("server_id").getAsLong();
        task.serviceName = json.has("service") && !json.get("service").isJsonNull() ? json.get("service").getAsString() : null;
        task.timestamp = json.get("timestamp").getAsLong();
        return task;
    }

    static JsonObject paramsOf(String name, Object value) {
        JsonObject params = new JsonObject();
        if (value instanceof Number) {
            params.addProperty(name, (Number) value);
        } else if (value instanceof Boolean) {
            params.addProperty(name, (Boolean) value);
        } else {
            params.addProperty(name, value == null ? null : value.toString());
        }
        return params;
    }
}
