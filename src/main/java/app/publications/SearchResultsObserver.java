/*
 * Routes LiveData values for a SearchResultsController to one of three handlers chosen by the
 * constructor's int. Type 0 reacts to suggestion updates by binding the loading status view and
 * posting the suggestion list to the suggestions view. Type 1 collapses the search view on any
 * non-null Boolean. The default type opens book details for a selected Book. Types 1 and 2 then
 * write null back to their view model value, and each branch that reads the view model throws if
 * it was never initialised.
 */
package app.publications;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import app.callbacks2.ArticleSearchViewModel;
import app.publications.ui.SearchSuggestionsBinder;
import app.injection.AppContext;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;
import com.evsanor.dravino.android.core.Resource;
import kotlin.jvm.internal.Intrinsics;
import app.catalog2.SearchSuggestion;
import app.status.ArrayUtils;
import app.util.KeyUtils;

import java.util.List;

public final class SearchResultsObserver implements Observer {
    /**
     * 0 selects suggestions, 1 selects the collapse event, and any other value selects the chosen
     * book.
     */
    public final int type;
    public final SearchResultsController controller;

    public SearchResultsObserver(SearchResultsController searchResultsController, int i) {
        this.type = i;
        this.controller = searchResultsController;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchSuggestionsView searchSuggestionsView;
        int i = this.type;
        switch (i) {
            case 0:
                SearchResultsController searchResultsController = this.controller;
                Resource<List<SearchSuggestion>> resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchResultsController, "this$0");
                View view = searchResultsController.getView();
                ArticleSearchViewModel articleSearchViewModel = searchResultsController.viewModel;
                if (articleSearchViewModel != null) {
                    // The emitted value is not used. The bind reads the view model's current
                    // suggestions resource instead.
                    Resource<List<SearchSuggestion>> suggestionsResource = articleSearchViewModel.suggestions.getValue();
                    if (view != null && suggestionsResource != null) {
                        // This status view gets no label text.
                        ArrayUtils.bindStatus(suggestionsResource, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null);
                        List<SearchSuggestion> suggestions = suggestionsResource.getData();
                        if (suggestions != null && (searchSuggestionsView = searchResultsController.suggestionsView) != null) {
                            // Binding is posted to the suggestions view rather than run inline.
                            // Null data or a missing view leaves the shown suggestions unchanged.
                            KeyUtils.post(searchSuggestionsView, new SearchSuggestionsBinder(searchSuggestionsView, suggestions));
                            return;
                        }
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 1:
                SearchResultsController searchResultsController2 = this.controller;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(searchResultsController2, "this$0");
                // Any non-null value, true or false, triggers the collapse; only null is ignored.
                if (bool != null) {
                    SearchView searchView = searchResultsController2.searchView;
                    if (searchView != null) {
                        searchView.collapse();
                    }
                    ArticleSearchViewModel articleSearchViewModel2 = searchResultsController2.viewModel;
                    if (articleSearchViewModel2 != null) {
                        // Writing null back marks the collapse event as handled.
                        articleSearchViewModel2.collapseSearchEvent.setValue(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            default:
                SearchResultsController searchResultsController3 = this.controller;
                Book book = (Book) obj;
                Intrinsics.checkNotNullParameter(searchResultsController3, "this$0");
                if (book != null) {
                    ArticleSearchViewModel articleSearchViewModel3 = searchResultsController3.viewModel;
                    if (articleSearchViewModel3 != null) {
                        // The selected book is cleared before navigating, so the view model's
                        // stored value no longer holds this book.
                        articleSearchViewModel3.selectedBook.setValue(null);
                        Bundle bundle = new Bundle();
                        // The book travels as a Serializable under this key to the details screen,
                        // which opens through the dialog router.
                        bundle.putSerializable("BookDetailsViewController.Book", book);
                        AppContext.getInstance().getActivityUtils().openBookDetails(searchResultsController3.getDialogRouter(), bundle);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
