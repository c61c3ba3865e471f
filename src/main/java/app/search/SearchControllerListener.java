package app.search;

import com.evsanor.dravino.android.search.SearchView;

import java.util.List;

import feed.ArticleItem;

/** Shows an {@link com.evsanor.dravino.android.reading.smartflow.ArticleSearchController}'s search in its {@link SearchView}. */
public final class SearchControllerListener {

    private final SearchView searchView;

    public SearchControllerListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public void onSearchStarted() {
        searchView.showSearching();
    }

    /** [searched]: a search ran (an empty list then says "none found"); false: the query was empty. */
    public void onResults(List<? extends ArticleItem> items, boolean searched) {
        searchView.showResults(items, searched);
    }

    public void onError(Throwable error) {
        searchView.showError();
    }
}
