package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.injection.AppContext;
import io.reactivex.Single;

/** Article requests of the service's JSON API that the app queues while offline. */
public final class ArticleRequests {

    private ArticleRequests() {
    }

    /**
     * Tells the server that the user read article {@code articleId} at {@code timestamp} (ms), on
     * the account named {@code serviceName} (the current account when that one is unknown).
     */
    public static Single<JsonElement> markRead(String serviceName, long timestamp, String articleId) {
        Service service = AppContext.get().getServiceManager().findService(serviceName);
        if (service == null) {
            service = AppContext.get().getServiceManager().getCurrentService();
        }
        ApiRequest request = new ApiRequest(service, "v1/articles/" + articleId + "/read");
        JsonObject json = new JsonObject();
        json.addProperty("timestamp", timestamp);
        request.setBody(json);
        return request.post();
    }

    /** The reader's vote on article {@code articleId} taken at {@code timestamp} (ms): 1 a like, anything else a dislike. */
    public static Single<JsonElement> vote(Service service, String articleId, long timestamp, int vote) {
        ApiRequest request = new ApiRequest(service, "v1/articles/" + articleId + "/vote");
        JsonObject json = new JsonObject();
        json.addProperty("vote", vote);
        json.addProperty("timestamp", timestamp);
        request.setBody(json);
        return request.post();
    }
}
