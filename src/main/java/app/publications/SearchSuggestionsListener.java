/*
 * Handles the suggestions view for SearchResultsController. Dismissing the suggestions reloads the
 * first article page into the view model. Clicking a suggestion puts it in the search box, hides
 * the keyboard, dispatches the article search when the Articles section is selected, and may
 * record a search event.
 */
package app.publications;

import android.widget.RelativeLayout;

import app.callbacks2.ArticleSearchViewModel;
import app.callbacks2.ViewModelCompletion;
import app.ui.callbacks3.DispatchRunnable;
import app.content.CompletionErrorHandler;
import app.content.SearchViewModel;
import app.injection.AppContext;
import app.dravino.rx.DispatchAction;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.evsanor.dravino.android.core.net.NetworkRequests;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.SearchView;

import java.util.Objects;

public final class SearchSuggestionsListener implements SearchSuggestionsView.ClickListener {
    public final SearchResultsController fragment;

    public SearchSuggestionsListener(SearchResultsController searchResultsController) {
        this.fragment = searchResultsController;
    }

    @Override
    public final void onDismiss() {
        ArticleSearchViewModel articleSearchViewModel = this.fragment.viewModel;
        if (articleSearchViewModel != null) {
            ViewModelCompletion viewModelCompletion = new ViewModelCompletion(articleSearchViewModel);
            SearchViewModel searchViewModel = articleSearchViewModel.searchViewModel;
            Objects.requireNonNull(searchViewModel);
            Intrinsics.checkNotNullParameter(viewModelCompletion, "completion");
            // The initial page is requested, resubscribed up to three more times on error, and
            // delivered on the main thread. Success goes through DispatchAction and failure
            // through CompletionErrorHandler, both to the same ViewModelCompletion. The
            // subscription is kept in articlesResults.
            searchViewModel.articlesResults.add(NetworkRequests.load(searchViewModel.initialPage).retry(3L).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DispatchAction(viewModelCompletion), new CompletionErrorHandler(viewModelCompletion, 0)));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final void onSuggestionClick(String str, boolean z) {
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.setText(str);
        }
        SearchView searchView2 = this.fragment.searchView;
        if (searchView2 != null) {
            searchView2.hideKeyboard();
        }
        ArticleSearchViewModel articleSearchViewModel = this.fragment.viewModel;
        if (articleSearchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (articleSearchViewModel.selectedSection.getValue() == SearchPagerAdapter.ResultsSection.Articles) {
            SearchResultsController controller = this.fragment;
            RelativeLayout relativeLayout = controller.searchView;
            if (relativeLayout != null) {
                // Posting to the search view's message queue runs DispatchRunnable after the
                // current work, so it runs after the new text has been set.
                relativeLayout.post(new DispatchRunnable(controller));
            }
        }
        // Only clicks the caller flags as searches are tracked.
        if (z) {
            AppContext.getComponent().trackerProvider.trackSearch();
        }
    }
}
