package app.callbacks2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.content.FilterController;
import searchnavigation.SearchNavigation;

/**
 * The model of the publications search screen: the catalog search state (query, service, filter and
 * result, in a FilterController) and the search screen it asks to show.
 */
public class PublicationsSearchViewModel extends ViewModel {

    /** The search: its query (searchQuery, with the service searched) and its result. */
    public final FilterController state;

    /** The search screen to show; set before a refresh. */
    public final MutableLiveData<SearchNavigation> navigation = new MutableLiveData<>();

    public PublicationsSearchViewModel(FilterController state) {
        this.state = state;
    }

    /** Searches the catalog for text now (in the query's service when one is set). */
    public void search(String text) {
        state.search(text);
    }

    /** Searches the current filter again (after the catalog or the service changed). */
    public void refresh() {
        state.reload();
    }

    @Override
    protected void onCleared() {
        state.cancel();
    }
}
