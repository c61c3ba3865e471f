package stores;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import api.ArticlesApi;
import io.reactivex.Single;

/**
 * The articles of a user's collections: loaded from the server (kept in memory for a while) and,
 * through StoreWriter, kept on disk as {@link #COLLECTIONS_CACHE} for offline reading.
 */
public class ArticlesStore extends JsonStore {
    /** The name the collections' articles are kept under. */
    public static final String COLLECTIONS_CACHE = "collections_cache";

    private static final class Entry {
        final long time;
        final JsonElement value;

        Entry(long time, JsonElement value) {
            this.time = time;
            this.value = value;
        }
    }

    private final Map<String, Entry> loaded = new HashMap<>();

    public ArticlesStore(File dir) {
        super(dir);
    }

    /**
     * The articles of user {@code userId} on {@code service}: the answer loaded before when
     * {@code useCache} is set and it is younger than {@code maxAgeMillis}, otherwise a fresh one.
     */
    public Single<JsonElement> load(Service service, final String userId, long maxAgeMillis, boolean useCache) {
        final String key = service.id + "/" + userId;
        if (useCache) {
            synchronized (loaded) {
                Entry entry = loaded.get(key);
                if (entry != null && System.currentTimeMillis() - entry.time < maxAgeMillis) {
                    return Single.just(entry.value);
                }
            }
        }
        return ArticlesApi.getArticles(service, userId, !useCache).doOnSuccess(value -> {
            synchronized (loaded) {
                loaded.put(key, new Entry(System.currentTimeMillis(), value));
            }
        });
    }
}
