/*
 * Runs when the publications list view reports it is ready, and starts work that the search view
 * model held back. With a book filter and a pending query it runs that query. Otherwise, with a
 * region filter and a service key, it starts an issues load for that key.
 */
package app.publications;

import app.callbacks2.SearchViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.publications.view.PublicationsListView;

public final class PublicationsListReadyListener implements PublicationsListView.Listener {
    public final PublicationsListController controller;

    public PublicationsListReadyListener(PublicationsListController publicationsListController) {
        this.controller = publicationsListController;
    }

    @Override
    public final void onListReady(PublicationsListView publicationsListView) {
        SearchViewModel searchViewModel = this.controller.viewModel;
        if (searchViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A query deferred until the list was ready runs now.
        if (searchViewModel.isBookFilter()) {
            // Clearing pendingQuery makes the query run only once, and the return skips the region
            // load. A book filter without a pending query falls through to the region check.
            String str = searchViewModel.pendingQuery;
            if (str != null) {
                searchViewModel.searchBooks(str);
                searchViewModel.pendingQuery = null;
                return;
            }
        }
        if (searchViewModel.hasRegionFilter()) {
            // A null key leaves nothing to load.
            Pair<Service, String> serviceKey = searchViewModel.getServiceKey();
            if (serviceKey != null) {
                searchViewModel.issuesCache.load(serviceKey);
            }
        }
    }
}
