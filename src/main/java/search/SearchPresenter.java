package search;

import android.text.Editable;

import androidx.lifecycle.MutableLiveData;

import com.bluelinelabs.conductor.Router;

import analytics.Tracking;

import app.callbacks2.DispatchingListener;
import app.injection.AppContext;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the catalog search. Query text goes to DispatchingListener kind 7, which sets
 * {@link #searching}, {@link #query} and the results' mode, then calls {@link #reload()}. A load asks the
 * catalog service (CatalogService.loadCatalog) for the items whose title matches the query, or for the
 * whole catalog in browse mode, and posts the filled {@link #results} to {@link #resultsData}.
 */
public class SearchPresenter {

    public boolean searching;

    public String query = "";

    public final SearchResults results = new SearchResults();

    /** The results after each load, for the screen to observe. */
    public final MutableLiveData<SearchResults> resultsData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private Disposable loading;

    /** Follows the search bar's text: each change enters or leaves search mode and reloads. */
    public void bind(Observable<String> queries) {
        disposables.add(queries.subscribe(new DispatchingListener(this)));
    }

    /** Loads the items of the current mode again and posts them (a newer load replaces a running one). */
    public void reload() {
        if (loading != null) {
            loading.dispose();
        }
        NewspaperFilter filter = new NewspaperFilter();
        filter.searchText = searching ? query : null;
        loading = AppContext.get().getCatalogService().loadCatalog(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    results.items.clear();
                    results.items.addAll(items);
                    resultsData.setValue(results);
                }, Throwable::printStackTrace);
        disposables.add(loading);
    }

    /** Stops following the query and any running load. */
    public void clear() {
        disposables.clear();
        loading = null;
    }

    /** The text of the screen's search bar (set by the screen that shows it); a picked result clears it. */
    public Editable searchBar;

    /** Where a picked result opens (the screen's router, set by the screen). */
    public Router router;

    /** The screen this presenter drives, for analytics. */
    public Tracking.Screen getScreen() {
        return Tracking.Screen.Search;
    }
}
