package injection;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.injection.ContextModule;
import cache.CacheStore;
import io.reactivex.Scheduler;
import repository.ArticleRepository;
import settings.SyncService;
import store.LibraryStore;
import store.ProfileStore;

import javax.inject.Provider;

/**
 * The app component's store bindings (the kind picks the product): 0 = the library store (context,
 * analytics tracker, profile store), 1 = the article repository (cache store, sync service, sync scheduler).
 * A raw Provider, like the components' other merged factories: each use is bound to a typed field.
 */
@SuppressWarnings("rawtypes")
public final class StoreFactory implements Provider {
    public static final int LIBRARY = 0;
    public static final int ARTICLES = 1;

    private final Provider<?> first;
    private final Provider<?> second;
    private final Provider<?> third;
    private final int kind;

    public StoreFactory(ContextModule module, Provider<?> first, Provider<?> second, Provider<?> third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public static StoreFactory create(ContextModule module, Provider<Context> context,
            Provider<AnalyticsTracker> tracker, Provider<ProfileStore> profile) {
        return new StoreFactory(module, context, tracker, profile, LIBRARY);
    }

    @Override
    public Object get() {
        switch (kind) {
            case LIBRARY:
                return new LibraryStore((Context) first.get(), (AnalyticsTracker) second.get(), (ProfileStore) third.get());
            case ARTICLES:
                return new ArticleRepository((CacheStore) first.get(), (SyncService) second.get(), (Scheduler) third.get());
            default:
                throw new IllegalStateException("unknown binding kind " + kind);
        }
    }
}
