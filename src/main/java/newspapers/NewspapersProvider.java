package newspapers;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks3.DispatchingCallback;
import app.events.EventBus;
import app.injection.AppContext;
import events.FavoritesChanged;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The catalog's title lists per filter, loaded once and kept: {@link #newspapers} holds each
 * filter's load (shared by everyone who asks while it runs), {@link #savedNewspapers} the titles it
 * gave. When the user's favorites change, the favorites' lists are dropped and NewspapersUpdated is
 * posted (app.callbacks3.DispatchingCallback kind 21), so screens showing them load them again.
 */
public class NewspapersProvider {

    /** The load of each filter's titles (run once, its answer kept for later subscribers). */
    public final Map<NewspaperFilter, Single<List<CatalogItem>>> newspapers = new ConcurrentHashMap<>();

    /** The titles each filter's load gave. */
    public final Map<NewspaperFilter, List<CatalogItem>> savedNewspapers = new ConcurrentHashMap<>();

    /** Drops the favorites' lists whenever the favorites change. */
    public final Disposable favoritesSubscription;

    public NewspapersProvider() {
        favoritesSubscription = EventBus.INSTANCE.observe(FavoritesChanged.class).subscribe(new DispatchingCallback(this));
    }

    /** The titles {@code filter} selects from the current catalog: the kept ones, else loaded off the main thread. */
    public Single<List<CatalogItem>> getNewspapers(NewspaperFilter filter) {
        List<CatalogItem> saved = savedNewspapers.get(filter);
        if (saved != null) {
            return Single.just(saved);
        }
        Single<List<CatalogItem>> load = newspapers.get(filter);
        if (load == null) {
            load = Single.fromCallable(() -> AppContext.get().getNewspaperProvider().filter(filter, null))
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(titles -> savedNewspapers.put(filter, titles))
                    .doOnError(error -> newspapers.remove(filter))
                    .cache();
            Single<List<CatalogItem>> running = ((ConcurrentHashMap<NewspaperFilter, Single<List<CatalogItem>>>) newspapers).putIfAbsent(filter, load);
            if (running != null) {
                load = running;
            }
        }
        return load;
    }
}
