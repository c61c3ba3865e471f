package app.publications.hub;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

import app.callbacks2.ArticleSearchViewModel;
import app.content.PublicationsSearchLoader;
import kotlin.jvm.internal.Ref;

/**
 * The sorting row of the publications results (SearchResultsPublicationsAdapter): a new order picked
 * in the spinner becomes the publications loader's sorting and the search runs again in it (the
 * search model's sort relay, which searches its last query anew). The index shared with the
 * spinner's adapter follows the pick; picking the order already applied does nothing. The view
 * model is held weakly and a pick after it is gone is dropped.
 */
public final class SortingSelectionListener implements AdapterView.OnItemSelectedListener {

    public final SortingSpinnerAdapter adapter;
    public final Ref.IntRef selected;
    public final WeakReference<ArticleSearchViewModel> viewModelRef;

    public SortingSelectionListener(SortingSpinnerAdapter adapter, Ref.IntRef selected,
                                    WeakReference<ArticleSearchViewModel> viewModelRef) {
        this.adapter = adapter;
        this.selected = selected;
        this.viewModelRef = viewModelRef;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SortingViewHolder.SortingOption option = adapter.getItem(position);
        ArticleSearchViewModel viewModel = viewModelRef.get();
        if (option == null || viewModel == null) {
            return;
        }
        selected.element = position;
        PublicationsSearchLoader loader = viewModel.searchController.publicationsLoader;
        if (loader.sorting == option.sorting) {
            return;
        }
        loader.sorting = option.sorting;
        String query = viewModel.searchViewModel.lastQuery;
        viewModel.searchViewModel.sortRelay.accept(query == null ? "" : query);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
