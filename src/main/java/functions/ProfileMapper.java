package functions;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.model.UserInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.functions.Function;

/**
 * The account's user info from a profile reply of the service. Kind 2 (a social account): the
 * social profile is the whole profile, with no account profile or notification settings.
 */
public final class ProfileMapper implements Function<JsonElement, UserInfo> {
    private final Service service;
    private final int kind;

    public ProfileMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public UserInfo apply(JsonElement reply) {
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown profile kind " + kind + " of " + service);
        }
        JsonObject social = reply != null && reply.isJsonObject() ? reply.getAsJsonObject() : new JsonObject();
        return new UserInfo(social, new JsonObject(), social);
    }
}
