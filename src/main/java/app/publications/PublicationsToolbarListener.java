/*
 * Receives clicks and queries from the sections adapter and turns them into actions on
 * PublicationsFragment: opening a filter or a section, searching the loaded sections, or showing
 * book details. AdapterSetupRunnable sets it as the adapter's listener.
 */
package app.publications;

import android.os.Bundle;
import android.view.View;

import app.callbacks2.PublicationsViewModel;
import app.catalog2.CatalogFilters;
import app.catalog.HubSection;
import app.injection.AppContext;
import app.logging.SearchErrorHandler;
import app.publications.hub.PublicationsSectionsAdapter;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.search.SectionsSearchConsumer;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.books.model.Book;
import com.evsanor.dravino.android.publications.model.HubItem;
import localstore.BannerItem;

import java.util.List;

public final class PublicationsToolbarListener implements PublicationsSectionsAdapter.SectionsAdapterListener {
    public final PublicationsFragment fragment;

    public PublicationsToolbarListener(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public final void onFilterClick(BannerItem bannerItem, View view) {
        PublicationsFragment controller = this.fragment;
        // A banner's filter is opened together with the clicked view. A filter picked from a hub
        // item below is opened with a null view.
        NewspaperFilter filter = bannerItem.filter;
        Intrinsics.checkNotNullExpressionValue(filter, "filter.filter");
        controller.openFilter(filter, view);
    }

    @Override
    public final void onFilterSelected(HubItem.NewspaperFilter newspaperFilter) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        this.fragment.openFilter(newspaperFilter.getFilter(), null);
    }

    /**
     * Searches only once the sections have loaded successfully; in any other state the query is
     * dropped. The repository call runs on the io scheduler and its result arrives on the main
     * thread. Results go to SectionsSearchConsumer along with the loaded sections and the view
     * model, and errors go to SearchErrorHandler. The observer is kept in the view model's
     * disposables, so clearing them also disposes the search.
     */
    @Override
    public final void onSearchQuery(String str) {
        PublicationsViewModel publicationsViewModel = this.fragment.publicationsViewModel;
        if (publicationsViewModel != null) {
            Resource state = publicationsViewModel.sectionsState.getValue();
            if (state instanceof Resource.Success) {
                List list = (List) ((Resource.Success) state).data;
                NewspaperFilter filter = CatalogFilters.create(null,
                        new NewspaperFilter.Selection(NewspaperFilter.Selection.Type.FEATURED, null, null, null, null, 30), 1);
                Single request = publicationsViewModel.repository.search(filter, str, 20)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new SectionsSearchConsumer(list, publicationsViewModel), SearchErrorHandler.INSTANCE);
                request.subscribe(observer);
                publicationsViewModel.disposables.add(observer);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("publicationsViewModel");
        throw null;
    }

    @Override
    public final void onSectionSelected(HubSection section, NewspaperFilter newspaperFilter) {
        this.fragment.openSection(section, newspaperFilter);
    }

    @Override
    public final void openBookDetails(Book book) {
        // The book is passed as a Serializable under "BookDetailsViewController.Book", and the
        // details open on the fragment's dialog router rather than its main router.
        Bundle bundle = new Bundle();
        bundle.putSerializable("BookDetailsViewController.Book", book);
        AppContext.getComponent().getNavigator().showBookDetails(this.fragment.getDialogRouter(), bundle);
    }
}
