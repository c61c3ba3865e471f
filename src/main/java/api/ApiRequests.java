package api;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/** Short forms of the service's JSON API requests. */
public final class ApiRequests {

    private ApiRequests() {
    }

    /** GET of path on the service's API; the reply's JSON, or the request's error. */
    public static Single<JsonElement> get(Service service, String path) {
        return new ApiRequest(service, path).get();
    }
}
