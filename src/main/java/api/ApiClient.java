package api;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.Single;

/** Short form of the content server's JSON requests. */
public final class ApiClient {

    private ApiClient() {
    }

    /** GET of {@code path} on {@code service}'s server: its JSON answer. */
    public static Single<JsonElement> get(Service service, String path) {
        return new ApiRequest(service, path).get();
    }
}
