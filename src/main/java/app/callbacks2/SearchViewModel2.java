package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.LinkedHashSet;

import app.config.AppConfig;
import app.content.FilterController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Model of the publications search screen (app.publications.SearchController): the filter the screen
 * was opened with, the query typed and the issues found ({@link #issues}, mapped from the filter
 * controller's result by IssuesMapper). The search itself is the {@link FilterController}
 * ({@link #search} is the same object): queries go to {@link #searchQueue} and are searched after a pause.
 */
public final class SearchViewModel2 extends ViewModel {

    /** A snapshot of what is searched. */
    public static final class State {
        public final String query;

        public State(String query) {
            this.query = query;
        }
    }

    public final FilterController filterController;
    /** The search (the filter controller): setFilter(filter), and its result as {@code query}. */
    public final FilterController search;
    public final AppConfig config;

    /** The filter the screen was opened with; null until the screen has set the model up. */
    public NewspaperFilter filter;
    /** Only titles are searched (not the issues' text). */
    public boolean onlyTitles;
    /** The text the shown results matched (highlighted in the list). */
    public String highlightText;
    /** The issues found; the screen sets the mapped result here. */
    public LiveData<Resource<IssuesState>> issues = new MutableLiveData<>();
    /** Texts to search (after a pause): the filter controller's query queue. */
    public final PublishSubject<String> searchQueue;
    /** Queries searched on this screen, oldest first, each once. */
    public final LinkedHashSet<String> recentQueries = new LinkedHashSet<>();
    /** Thumbnail of the current service (DispatchAction kind 13). */
    public String thumbnailUrl;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SearchViewModel2(FilterController filterController, AppConfig config) {
        this.filterController = filterController;
        this.search = filterController;
        this.config = config;
        this.searchQueue = filterController.querySubject;
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    public LiveData<Resource<IssuesState>> getIssues() {
        return issues;
    }

    /** The query typed (null: none). */
    public String getQuery() {
        return filterController.searchQuery.text;
    }

    public FilterController.SearchQuery getSearchQuery() {
        return filterController.searchQuery;
    }

    public State getState() {
        return new State(getQuery());
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        filterController.cancel();
    }
}
