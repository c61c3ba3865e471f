/*
 * Provides a one-argument function that shows a list of search suggestions in a suggestions view.
 * On the first call it creates a SearchSuggestionsAdapter wired to a SuggestionClickRelay. Later
 * calls, while that adapter is still installed, only replace its items. The View argument is
 * checked but not otherwise used.
 */
package app.publications.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.SearchSuggestion;
import app.home.NullSafeListAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchSuggestionsBinder extends Lambda implements Function1 {

    public final SearchSuggestionsView suggestionsView;
    public final List<SearchSuggestion> suggestions;

    public SearchSuggestionsBinder(SearchSuggestionsView suggestionsView, List<? extends SearchSuggestion> suggestions) {
        super(1);
        this.suggestionsView = suggestionsView;
        this.suggestions = (List<SearchSuggestion>) suggestions;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null View; any other type fails the cast, and after this
        // check the value is not used.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SearchSuggestionsView suggestionsView = this.suggestionsView;
        List<SearchSuggestion> list = this.suggestions;
        int i = SearchSuggestionsView.initialValue;
        RecyclerView.Adapter adapter = suggestionsView.getItemsRecycler().getAdapter();
        NullSafeListAdapter nullSafeListAdapter = null;
        // An adapter of another type, or no adapter at all, counts as missing and is replaced by a
        // new one below.
        if (adapter instanceof SearchSuggestionsAdapter) {
            nullSafeListAdapter = (SearchSuggestionsAdapter) adapter;
        }
        // Creates the adapter on first use, otherwise only swaps its items
        if (nullSafeListAdapter == null) {
            RecyclerView recyclerView = suggestionsView.getItemsRecycler();
            SearchSuggestionsAdapter searchSuggestionsAdapter = new SearchSuggestionsAdapter(list);
            // Set before the adapter is attached, so suggestion clicks and clear-history taps
            // reach the view's click listener through the relay from the start.
            searchSuggestionsAdapter.listener = new SuggestionClickRelay(suggestionsView);
            recyclerView.setAdapter(searchSuggestionsAdapter);
        } else {
            // Reusing the adapter keeps its existing listener, so only the items change.
            nullSafeListAdapter.setItems(list);
        }
        return Unit.INSTANCE;
    }
}
