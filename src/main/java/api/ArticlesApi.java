package api;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.net.URLEncoder;

import io.reactivex.Single;

/** The content server's article lists. */
public final class ArticlesApi {

    private ArticlesApi() {
    }

    /**
     * The articles the user {@code userId} keeps in their collections (the server's answer; its
     * "items" list the articles). {@code forceRefresh} bypasses the request cache.
     */
    public static Single<JsonElement> getArticles(Service service, String userId, boolean forceRefresh) {
        ApiRequest request = new ApiRequest(service, "users/" + URLEncoder.encode(String.valueOf(userId)) + "/collections/articles");
        request.forceRefresh = forceRefresh;
        return request.get();
    }
}
