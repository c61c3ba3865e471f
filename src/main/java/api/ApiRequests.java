package api;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import app.callbacks4.FetchTask;
import app.injection.AppContext;

/** Short forms of the service's JSON API requests. */
public final class ApiRequests {

    private ApiRequests() {
    }

    /** GET of path on the service's API; the reply's JSON, or the request's error. */
    public static Single<JsonElement> get(Service service, String path) {
        return new ApiRequest(service, path).get();
    }

    /**
     * Loads the current service's data of {@code kind} again, off the main thread: one of the
     * service requests of {@link FetchTask} (0 bundles, 1 thumbnail URLs, 2 config strings,
     * 3 account status, any other kind the catalog; e.g. the reader search's retry reloads the
     * catalog with kind 4). Completes empty when there is no current service.
     */
    public static Maybe<Object> load(int kind) {
        Service service = AppContext.getInstance().serviceManager().getCurrentService();
        if (service == null) {
            return Maybe.empty();
        }
        return Maybe.<Object>fromCallable(new FetchTask(service, kind)).subscribeOn(Schedulers.io());
    }
}
