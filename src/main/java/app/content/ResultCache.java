package app.content;

import app.injection.AppContext;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import errors.ErrorResources;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The titles that catalog filters select, loaded once per filter and kept until {@link #clear()}.
 * Two filters with the same criteria share one result, so a screen that builds its filter anew on
 * every refresh still gets the held titles.
 */
public final class ResultCache {

    private final Map<String, Resource<List<CatalogItem>>> results = new HashMap<>();
    private final Map<String, Disposable> running = new HashMap<>();
    private final Map<String, List<Function1<? super Resource<List<CatalogItem>>, Unit>>> waiting = new HashMap<>();

    /**
     * The filter's titles as held now. When nothing is held, or the last load failed, a load starts
     * and Loading is returned. {@code completion} gets the outcome (on the main thread) when this
     * call starts a load or joins a running one; a held result is only returned.
     */
    public Resource<List<CatalogItem>> load(final NewspaperFilter filter,
            final Function1<? super Resource<List<CatalogItem>>, Unit> completion) {
        final String key = keyOf(filter);
        Resource<List<CatalogItem>> held = results.get(key);
        if (held instanceof Resource.Success) {
            return held;
        }
        if (completion != null) {
            List<Function1<? super Resource<List<CatalogItem>>, Unit>> list = waiting.get(key);
            if (list == null) {
                list = new ArrayList<>();
                waiting.put(key, list);
            }
            list.add(completion);
        }
        if (held instanceof Resource.Loading) {
            return held;
        }
        final Resource<List<CatalogItem>> loading = new Resource.Loading<>(held == null ? null : held.getData());
        results.put(key, loading);
        Disposable disposable = AppContext.get().getCatalogService().loadCatalog(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> finish(key, new Resource.Success<>(items)),
                        error -> finish(key, ErrorResources.<List<CatalogItem>>fromThrowable(error,
                                AppContext.get().context)));
        if (results.get(key) == loading) {
            running.put(key, disposable);
        }
        return results.get(key);
    }

    /** Stops running loads and forgets every held result. */
    public void clear() {
        for (Disposable disposable : running.values()) {
            disposable.dispose();
        }
        running.clear();
        waiting.clear();
        results.clear();
    }

    private void finish(String key, Resource<List<CatalogItem>> result) {
        running.remove(key);
        results.put(key, result);
        List<Function1<? super Resource<List<CatalogItem>>, Unit>> list = waiting.remove(key);
        if (list != null) {
            for (Function1<? super Resource<List<CatalogItem>>, Unit> completion : list) {
                completion.invoke(result);
            }
        }
    }

    /** The criteria the catalog selects by: filters that agree on them select the same titles. */
    private static String keyOf(NewspaperFilter filter) {
        if (filter == null) {
            return "";
        }
        return filter.serviceName + '|' + filter.type + '|' + filter.sortType + '|' + filter.cid + '|'
                + filter.cids + '|' + filter.searchText + '|' + filter.exactMatch + '|' + filter.limit + '|'
                + filter.category + '|' + filter.language + '|' + filter.regionId + '|'
                + (filter.selection == null ? "" : filter.selection.type + ":" + filter.selection.value);
    }
}
