package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * The comment requests of the service's JSON API (article comment threads): posting a comment or
 * reply, voting, reporting, marking a thread read and loading the conversation below a comment.
 * Actions queued offline carry the time they were taken ({@code timestamp}, ms).
 */
public final class CommentRequests {

    private CommentRequests() {
    }

    /**
     * Posts a comment on an article ({@code parentCommentId} empty) or a reply to a comment;
     * {@code method} names the kind of post ("comment", "opinion", ...). Answers the posted comment.
     */
    public static Single<JsonElement> post(Service service, String method, String issueId, String parentCommentId,
            String articleId, String subject, String text, String opinionText, String opinionId, String attachments) {
        ApiRequest request = new ApiRequest(service, "comments");
        JsonObject json = new JsonObject();
        json.addProperty("method", method);
        json.addProperty("issueId", issueId);
        putIfSet(json, "parentCommentId", parentCommentId);
        json.addProperty("articleId", articleId);
        putIfSet(json, "subject", subject);
        json.addProperty("text", text);
        putIfSet(json, "opinionText", opinionText);
        putIfSet(json, "opinionId", opinionId);
        putIfSet(json, "attachments", attachments);
        request.setBody(json);
        return request.post();
    }

    /** Votes on a comment: {@code vote} 1 up, -1 down, 0 takes the vote back. */
    public static Single<JsonElement> vote(Service service, String commentId, long timestamp, int vote) {
        ApiRequest request = new ApiRequest(service, "comments/" + commentId + "/vote");
        JsonObject json = new JsonObject();
        json.addProperty("vote", vote);
        json.addProperty("timestamp", timestamp);
        request.setBody(json);
        return request.post();
    }

    /** Reports a comment; {@code reason} is the report kind the user chose. */
    public static Single<JsonElement> report(Service service, String commentId, long timestamp, int reason) {
        ApiRequest request = new ApiRequest(service, "comments/" + commentId + "/report");
        JsonObject json = new JsonObject();
        json.addProperty("reason", reason);
        json.addProperty("timestamp", timestamp);
        request.setBody(json);
        return request.post();
    }

    /** Marks the comment thread of an article as read up to {@code timestamp}. */
    public static Single<JsonElement> markThreadRead(Service service, String issueId, String articleId, long timestamp) {
        ApiRequest request = new ApiRequest(service, "comments/thread/read");
        JsonObject json = new JsonObject();
        json.addProperty("issueId", issueId);
        json.addProperty("articleId", articleId);
        json.addProperty("timestamp", timestamp);
        request.setBody(json);
        return request.post();
    }

    /** Loads the conversation of thread {@code threadId} that starts at comment {@code baseCommentId}. */
    public static Single<JsonElement> commentConvoObservable(Service service, String threadId, String baseCommentId) {
        ApiRequest request = new ApiRequest(service, "comments/thread/" + threadId);
        request.addParameter("baseCommentId", baseCommentId);
        request.recursive = true;
        return request.get();
    }

    private static void putIfSet(JsonObject json, String name, String value) {
        if (value != null && !value.isEmpty()) {
            json.addProperty(name, value);
        }
    }
}
