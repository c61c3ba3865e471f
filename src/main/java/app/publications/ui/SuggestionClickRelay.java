/*
 * Passes suggestion-adapter events to the click listener the suggestions view holds at the time of
 * each event. A suggestion tap keeps its name and content flag, and a clear-history tap becomes a
 * dismiss call.
 */
package app.publications.ui;

import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionClickRelay implements SearchSuggestionsAdapter.Listener {

    public final SearchSuggestionsView suggestionsView;

    public SuggestionClickRelay(SearchSuggestionsView suggestionsView) {
        this.suggestionsView = suggestionsView;
    }

    @Override
    public void onSuggestionClick(String name, boolean isContent) {
        // Only the name is checked for null; the flag is passed through as given.
        Intrinsics.checkNotNullParameter(name, "name");
        SearchSuggestionsView.ClickListener listener = suggestionsView.getClickedListener();
        if (listener != null) {
            listener.onSuggestionClick(name, isContent);
        }
    }

    @Override
    public void onClearHistory() {
        // Clearing history is reported to the view's listener as onDismiss; no other call is made,
        // and with no listener nothing happens.
        SearchSuggestionsView.ClickListener clickedListener = suggestionsView.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onDismiss();
        }
    }
}
