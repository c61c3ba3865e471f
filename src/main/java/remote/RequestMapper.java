package remote;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/** Sends a request body to the service and gives its answer. */
public class RequestMapper implements Function<JsonObject, String> {
    public final RemoteService service;

    public RequestMapper(RemoteService service) {
        this.service = service;
    }

    @Override
    public String apply(JsonObject request) throws Exception {
        return service.post(request.toString());
    }
}
