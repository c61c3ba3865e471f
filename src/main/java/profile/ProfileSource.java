package profile;

import android.util.LongSparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import model.UserProfile;

/**
 * The signed-in user's profile on each service (its id, name and the social id it was made from),
 * asked from the content server ("v1/profile") and kept per service id.
 */
public class ProfileSource {

    /** The content-server path of the user's own profile. */
    public static final String PROFILE_PATH = "v1/profile";

    private final LongSparseArray<UserProfile> profiles = new LongSparseArray<>();

    /**
     * The user's profile on {@code service}. A profile already held is answered at once unless
     * {@code reload}; with {@code cachedOnly} the server is never asked (the answer is then null when
     * none is held). Otherwise the returned task asks the server when get() is called, on the
     * caller's thread, and keeps the answer.
     */
    public Future<UserProfile> getProfile(final Service service, final boolean reload, final boolean cachedOnly) {
        final UserProfile held = service == null ? null : cached(service.id);
        if (service == null || cachedOnly || (held != null && !reload)) {
            final FutureTask<UserProfile> done = new FutureTask<>(() -> held);
            done.run();
            return done;
        }
        return new FutureTask<UserProfile>(new Callable<UserProfile>() {
            @Override
            public UserProfile call() {
                final UserProfile profile = toProfile(new ApiRequest(service, PROFILE_PATH).get().blockingGet());
                synchronized (profiles) {
                    profiles.put(service.id, profile);
                }
                return profile;
            }
        }) {
            @Override
            public UserProfile get() throws InterruptedException, java.util.concurrent.ExecutionException {
                run();
                return super.get();
            }
        };
    }

    private UserProfile cached(final long serviceId) {
        synchronized (profiles) {
            return profiles.get(serviceId);
        }
    }

    static UserProfile toProfile(final JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        final JsonObject object = json.getAsJsonObject();
        String id = string(object, "profileId");
        if (id == null) {
            id = string(object, "id");
        }
        return new UserProfile(id, string(object, "name"), string(object, "socialId"));
    }

    private static String string(final JsonObject object, final String name) {
        final JsonElement value = object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
