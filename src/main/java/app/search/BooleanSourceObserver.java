package app.search;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;

import app.callbacks2.ArticleSearchViewModel;

/**
 * Whether the search screen shows its results pager (true) or its suggestions (false), worked out
 * again whenever one of its sources changes (SearchResultsController adds it for queryActive,
 * selectedSection and the publications results). The results show while there is a query whose
 * search has produced a state, or once a section other than All is picked; without a query the
 * suggestions show.
 */
public final class BooleanSourceObserver implements Observer<Object> {
    public final MediatorLiveData<Boolean> target;
    public final ArticleSearchViewModel viewModel;

    public BooleanSourceObserver(MediatorLiveData<Boolean> target, ArticleSearchViewModel viewModel) {
        this.target = target;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        boolean typing = Boolean.TRUE.equals(viewModel.queryActive.getValue());
        Resource<?> publications = viewModel.catalogSource == null ? null : viewModel.catalogSource.getValue();
        boolean searched = publications != null && !(publications instanceof Resource.NotLoaded) && !(publications instanceof Resource.Idle);
        SearchPagerAdapter.ResultsSection section = viewModel.selectedSection.getValue();
        boolean sectionPicked = section != null && section != SearchPagerAdapter.ResultsSection.All;
        boolean visible = typing && searched || sectionPicked;
        if (!Boolean.valueOf(visible).equals(target.getValue())) {
            target.setValue(visible);
        }
    }
}
