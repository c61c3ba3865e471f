package repository;

import cache.CacheStore;
import io.reactivex.Scheduler;
import settings.SyncService;

/** The reader's articles: kept in the cache store, synced with the user's services on the sync scheduler. */
public final class ArticleRepository {
    public final CacheStore cache;
    public final SyncService sync;
    public final Scheduler scheduler;

    public ArticleRepository(CacheStore cache, SyncService sync, Scheduler scheduler) {
        this.cache = cache;
        this.sync = sync;
        this.scheduler = scheduler;
    }
}
