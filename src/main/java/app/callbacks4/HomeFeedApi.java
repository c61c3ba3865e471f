/*
 * Calls the home feed endpoints: it builds a page request, fetches the preload document through an
 * in-memory cache, and registers a token. The page and token requests are returned unsubscribed.
 * fetchPreload instead runs its request on the calling thread and shares a cache guarded by one
 * lock.
 */
package app.callbacks4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.util.Date;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.Completable;
import io.reactivex.Single;
import app.ui.callbacks.ServiceLocator;

public class HomeFeedApi {

    public static final Object CACHE_LOCK = new Object();

    /**
     * Every parameter is sent even when empty, so a null token or article id goes out as an empty
     * value.
     */
    public static Single<JsonElement> buildHomefeedRequest(int direction, String token, String injectArticleId,
                                                                int limit, boolean include) {
        Service service = ServiceLocator.getCurrent();
        ApiRequest request = new ApiRequest(service, "v1/homefeed/items");

        String directionStr = String.valueOf(direction);
        request.uriBuilder.appendQueryParameter("direction", directionStr == null ? "" : directionStr);
        request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        String limitStr = String.valueOf(limit);
        request.uriBuilder.appendQueryParameter("limit", limitStr == null ? "" : limitStr);
        String includeStr = Boolean.toString(include);
        request.uriBuilder.appendQueryParameter("include", includeStr == null ? "" : includeStr);
        request.uriBuilder.appendQueryParameter("injectArticleId", injectArticleId == null ? "" : injectArticleId);

        // The article field set is a fixed number, sent as-is.
        int articleFields = 3439;
        String articleFieldsStr = Integer.toString(articleFields);
        request.uriBuilder.appendQueryParameter("articleFields", articleFieldsStr != null ? articleFieldsStr : "");
        return request.get();
    }

    /**
     * Returns null when the service is null or offline, or when the request fails. invalidate
     * skips only the cache read, so a fresh result is still stored.
     */
    public static JsonElement fetchPreload(boolean invalidate, Service service) {
        JsonElement response = null;

        if (service != null && !service.isOffline) {
            ApiRequest request = new ApiRequest(service, "preload");

            String key;
            // The cache key is the request URL, with the body's hash code appended when there is a
            // body.
            if (request.body == null) {
                key = request.getUrl();
            } else {
                key = request.getUrl() + request.body.hashCode();
            }

            if (key != null) {
                // Lookup, fetch and store all run under one lock. Concurrent callers therefore
                // wait, and a later caller finds the entry the first one stored instead of
                // fetching again.
                synchronized (CACHE_LOCK) {

                    if (!invalidate) {
                        response = (JsonElement) MastheadCache.MASTHEAD_CACHE.get(key);
                    }

                    if (response == null) {
                        try {
                            // blockingGet holds this thread until the request finishes. Any error
                            // is swallowed and leaves response null, so a failure is never cached.
                            JsonElement res = request.get().blockingGet();
                            response = res;
                        } catch (Throwable e) { }

                        if (response != null) {
                            // cached for 15 minutes
                            final long millis1 = 900000L;
                            // The cache takes an absolute expiry time in epoch milliseconds, the
                            // current time plus the lifetime.
                            final long millis2 = new Date().getTime() + millis1;
                            MastheadCache.MASTHEAD_CACHE.put(key, millis2, response);
                        }
                    }
                }
            }
        }

        return response;
    }

    public static Completable registerToken(String token) {
        JsonObject payload = new JsonObject();
        payload.addProperty("token", token);

        ApiRequest request = new ApiRequest(ServiceLocator.getCurrent(), "v1/homefeed/token");
        request.setBody(payload);

        // The Completable completes when the post succeeds and ignores the response body.
        Single response = request.postBody();
        return new CompletableFromSingle<>(response);
    }
}
