package handlers;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import app.articles.ResultPoster;
import app.catalog2.CatalogFilters;
import app.ui.rss.CollectionFragment;
import collections.CollectionViewModel;
import collections.NewspaperResultConsumer;
import errors.ErrorResources;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The retry button of the collection screen's loading status: loads the publication of the
 * collection (its cid) again, as the screen did when it opened, posting the loading state first so
 * the status view shows progress. Nothing happens before the screen has its view model or without
 * a publication.
 */
public final class RetryHandler implements View.OnClickListener {

    public final CollectionFragment fragment;

    public RetryHandler(CollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CollectionViewModel viewModel = fragment.viewModel;
        if (viewModel == null || viewModel.cid == null) {
            return;
        }
        NewspaperFilter filter = CatalogFilters.create();
        filter.cid = viewModel.cid;
        ResultPoster.post(null, false, 3, viewModel.loadingState);
        viewModel.disposables.add(viewModel.repository.getValue().loadNewspapers(filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewspaperResultConsumer(viewModel, 0),
                        // A failure becomes the loading state's error, as on the first load.
                        error -> viewModel.loadingState.setValue(ErrorResources.toResource(error, viewModel.context))));
    }
}
