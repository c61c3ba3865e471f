package app.content;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.newspapers.NewspaperRepository;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

/**
 * The titles of catalog filters for a screen (the home feed's favourites row): each filter's list
 * is loaded once through {@link NewspaperRepository} and kept until {@link #clear()}.
 * <p>
 * {@link #load} answers a kept list at once (as a Success, with no callback); otherwise it starts
 * the load in the background and returns null, and the callback gets a Success with the titles or
 * an Error (retryable) with the failure's message, on the loading thread.
 */
public final class ContentRepository {

    private final NewspaperRepository source = new NewspaperRepository();
    private final Map<NewspaperFilter, List<CatalogItem>> kept = new ConcurrentHashMap<>();
    private final CompositeDisposable loads = new CompositeDisposable();

    /**
     * The titles {@code filter} selects. With {@code useKept} a list already loaded is answered at
     * once; else (or when none is kept) it is loaded again and {@code callback} receives the result.
     */
    public Resource<List<CatalogItem>> load(NewspaperFilter filter, boolean useKept, Function1 callback) {
        List<CatalogItem> list = useKept ? kept.get(filter) : null;
        if (list != null) {
            return new Resource.Success<>(list);
        }
        loads.add(source.load(filter)
                .subscribeOn(Schedulers.io())
                .subscribe(titles -> {
                    kept.put(filter, titles);
                    callback.invoke(new Resource.Success<>(titles));
                }, error -> callback.invoke(new Resource.Error<List<CatalogItem>>(error.getMessage() != null ? error.getMessage() : "", true))));
        return null;
    }

    /** Forgets the kept lists and stops the running loads. */
    public void clear() {
        kept.clear();
        loads.clear();
    }
}
