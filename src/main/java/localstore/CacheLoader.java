package localstore;

/** Loading of the local store's caches (FilterCache's banner, publication and country caches). */
public final class CacheLoader {
    private CacheLoader() {
    }

    /**
     * Keeps a local cache in step with what it was built from: told when the services change, it
     * builds the cache's entries again (app.callbacks4.CallbackDispatcher kind 4, for FilterCache).
     */
    public interface CacheListener {
    }
}
