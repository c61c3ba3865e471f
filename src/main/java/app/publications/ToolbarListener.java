/*
 * Handles the list toolbar's details events for a publications list controller. In search mode,
 * filter and mode choices are ignored. Otherwise a chosen filter becomes the filter controller's
 * filter and starts a search with its own text, and a chosen mode is applied to both the
 * controller and the list view. A filter click goes to the wrapped toolbar listener when the
 * screen has a parent controller, and otherwise opens the filter screen on this controller's
 * router.
 */
package app.publications;

import app.callbacks2.SearchViewModel;

import app.content.FilterController;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.localstore.ViewMode;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarListener implements PublicationsListToolbar.DetailsListener {

    public final PublicationsListController controller;
    public final PublicationsToolbar.Listener detailsListener;

    public ToolbarListener(PublicationsListController publicationsListController, PublicationsToolbar.Listener listener) {
        this.controller = publicationsListController;
        this.detailsListener = listener;
    }

    @Override
    public void onFilterSelected(NewspaperFilter newspaperFilter) {
        SearchViewModel viewModel = this.controller.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (!viewModel.isSearchMode()) {
            SearchViewModel currentViewModel = this.controller.viewModel;
            if (currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            FilterController filterController = currentViewModel.filterController;
            Objects.requireNonNull(filterController);
            filterController.filter = newspaperFilter;
            // The search text comes from the filter just set, so each filter brings its own query.
            currentViewModel.search(currentViewModel.filterController.filter.searchText);
        }
    }

    @Override
    public void onModeSelected(ViewMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        SearchViewModel viewModel = this.controller.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (!viewModel.isSearchMode()) {
            this.controller.setViewMode(mode);
            PublicationsListView listView = this.controller.listView;
            if (listView != null) {
                // The list view is updated only while it exists, meaning between onCreateView and
                // onDestroyView.
                listView.setMode(mode);
            }
        }
    }

    @Override
    public void onFilterClick(NewspaperFilter newspaperFilter) {
        // With a parent, nothing opens here, even when no wrapped listener was given.
        if (this.controller.getParentController() != null) {
            PublicationsToolbar.Listener listener = this.detailsListener;
            if (listener != null) {
                listener.onFilterClick(newspaperFilter);
            }
            return;
        }
        boolean hasSelection = (newspaperFilter.selectedValue != null || !newspaperFilter.selectedValues.isEmpty());
        // The last flag is true when the filter has nothing selected, single or multiple. Example:
        // a null selectedValue and an empty selectedValues give true. selectedValues must not be
        // null.
        this.controller.getPageController().openFilter(this.controller.getRouter(), false, newspaperFilter, !hasSelection);
    }
}
