package publications;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.Collections;
import java.util.List;

import app.search.SearchService;
import io.reactivex.disposables.Disposable;

/**
 * The publications search: each query (app.callbacks3.CallbackDispatcher kind 23) clones
 * {@link #currentFilter} with the new text and service, cancels the running search, moves
 * {@link #results} to loading and searches through {@link #repository} with {@link #sorting};
 * the running search is kept in {@link #searchObserver}. An empty query cancels and resets.
 */
public class ContentSearchViewModel extends ViewModel {
    public final SearchService repository;
    public NewspaperFilter currentFilter;
    public SearchService.Sorting sorting = SearchService.Sorting.Relevance;
    /** The results of the current query; an empty success before any query. */
    public final MutableLiveData<Resource<List<?>>> results = new MutableLiveData<>(emptyResults());
    /** The running search, if any. */
    public Disposable searchObserver;

    public ContentSearchViewModel(SearchService repository, NewspaperFilter filter) {
        this.repository = repository;
        this.currentFilter = filter;
    }

    private static Resource<List<?>> emptyResults() {
        return new Resource.Success<>(Collections.emptyList());
    }

    /** Drops the running search; its results no longer arrive. */
    public void cancelSearch() {
        if (searchObserver != null) {
            searchObserver.dispose();
            searchObserver = null;
        }
    }

    /** Back to no query: the filter without text and no results. */
    public void reset() {
        NewspaperFilter filter = currentFilter.clone();
        filter.searchText = null;
        currentFilter = filter;
        results.setValue(emptyResults());
    }

    @Override
    protected void onCleared() {
        cancelSearch();
    }
}
