package collections;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * Loads a set of article collections by id from the content server, keeping each answer in memory
 * so that a later load within the allowed age gives it again without a request.
 */
public class CollectionsRepository {

    /** Server path of a collection set; the id is appended. */
    public static final String PATH = "v1/collections/";

    private static final class Entry {
        final long time;
        final JsonElement value;

        Entry(final long time, final JsonElement value) {
            this.time = time;
            this.value = value;
        }
    }

    private final Map<String, Entry> cache = new HashMap<>();

    /**
     * The collections {@code id} of {@code service}: the kept answer when {@code useCache} is set
     * and it is younger than {@code maxAgeMillis}, otherwise a fresh one (which is then kept).
     */
    public Single<JsonElement> load(final Service service, final String id, final long maxAgeMillis, final boolean useCache) {
        final String key = service.id + "/" + id;
        if (useCache) {
            synchronized (this.cache) {
                final Entry entry = this.cache.get(key);
                if (entry != null && System.currentTimeMillis() - entry.time < maxAgeMillis) {
                    return Single.just(entry.value);
                }
            }
        }
        final ApiRequest request = new ApiRequest(service, PATH + (id == null ? "" : id));
        request.forceRefresh = !useCache;
        return request.get().doOnSuccess(value -> {
            synchronized (this.cache) {
                this.cache.put(key, new Entry(System.currentTimeMillis(), value));
            }
        });
    }
}
