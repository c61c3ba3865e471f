package commentsapi;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import commentmodel.CommentThread;
import io.reactivex.Single;

/**
 * Loads comment threads from the service's JSON API (the other comment requests are
 * core.net.CommentRequests): the thread of an article ("comments/thread" with issueId and
 * articleId).
 */
public class CommentsClient {
    /** The comment thread of article {@code articleId} of issue {@code issueId}. */
    public Single<CommentThread> loadThread(Service service, String issueId, String articleId) {
        ApiRequest request = new ApiRequest(service, "comments/thread");
        request.addParameter("issueId", issueId == null ? "" : issueId);
        request.addParameter("articleId", articleId == null ? "" : articleId);
        return request.get().map(CommentThread::fromJson);
    }

    /** Deletes the reader's comment {@code commentId}; answers {"ok": true} when it is gone. */
    public Single<JsonElement> delete(Service service, String commentId) {
        ApiRequest request = new ApiRequest(service, "comments/" + commentId + "/delete");
        return request.post();
    }
}
