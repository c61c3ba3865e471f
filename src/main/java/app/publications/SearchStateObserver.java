/*
 * Applies search UI state for a SearchResultsController, with the constructor's int choosing one
 * of two handlers. Type 0 takes a Boolean flag for results being visible and switches the tab
 * layout, pager and suggestions view between visible and gone. The tabs stay shown while a section
 * other than All is selected. Any other type shows a non-empty String as a long toast and then
 * clears the view model's error message.
 */
package app.publications;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks2.ArticleSearchViewModel;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SearchStateObserver implements Observer {
    public final int type;
    public final SearchResultsController controller;

    public SearchStateObserver(SearchResultsController searchResultsController, int i) {
        this.type = i;
        this.controller = searchResultsController;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                SearchResultsController searchResultsController = this.controller;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(searchResultsController, "this$0");
                ArticleSearchViewModel articleSearchViewModel = searchResultsController.viewModel;
                if (articleSearchViewModel != null) {
                    SearchPagerAdapter.ResultsSection section = articleSearchViewModel.selectedSection.getValue();
                    // Any section other than "All" keeps the tabs visible
                    boolean isFiltered = (section == null || section == SearchPagerAdapter.ResultsSection.All) ? false : true;
                    boolean showSuggestions = false;
                    View view = searchResultsController.tabLayout;
                    if (view != null) {
                        Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
                        // 0 is View.VISIBLE and 8 is View.GONE, so hidden views take no layout
                        // space.
                        view.setVisibility((bool.booleanValue() || isFiltered) ? 0 : 8);
                    }
                    View view2 = searchResultsController.viewPager;
                    if (view2 != null) {
                        Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
                        view2.setVisibility(bool.booleanValue() ? 0 : 8);
                    }
                    View view3 = searchResultsController.suggestionsView;
                    if (view3 != null) {
                        // Suggestions are the inverse of the pager and show only when the flag is
                        // false.
                        if (!bool.booleanValue()) {
                            showSuggestions = true;
                        }
                        view3.setVisibility(showSuggestions ? 0 : 8);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                SearchResultsController searchResultsController2 = this.controller;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(searchResultsController2, "this$0");
                // Null or empty messages are ignored, and that includes the null written back
                // below.
                if (!(str == null || str.length() == 0)) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(searchResultsController2.getActivity(), str, 1).show();
                    ArticleSearchViewModel articleSearchViewModel2 = searchResultsController2.viewModel;
                    if (articleSearchViewModel2 != null) {
                        // Clearing the message after showing it means the same text is not kept as
                        // the pending error.
                        articleSearchViewModel2.errorMessage.setValue(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
        }
    }
}
