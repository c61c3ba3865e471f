package app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.article.view.BaseController;
import app.onboarding.ViewState;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.view.SearchView;
import onboarding.Screen;
import ui.publications.PublicationsViewModel;

/**
 * The onboarding publication picker's screen (search.PublicationsSearchFragment is this edition's):
 * its views and what its view model's streams do to them, through {@link CatalogObserver} (a title
 * changed, the bottom bar's state), {@link NavigationObserver} (the section shown, the list, the
 * end of the flow) and {@link SearchObserver} (a dialog, the search results). The section is the
 * view model's {@code screen}: the list of titles (Publications) or the search over them
 * (PublicationsSearch).
 */
public abstract class SmartFlowPresenter extends BaseController {

    /** Lateinit: set when the view is created. */
    public PublicationsViewModel viewModel;

    /** The list of the Publications section (null while there is no view, or when the screen has none). */
    @Nullable
    public RecyclerView recyclerView;

    /** The header above the list, which collapses as the list scrolls (progress 0 = open, 1 = collapsed). */
    @Nullable
    public ViewGroup headerView;

    /** What the PublicationsSearch section shows (its search box and results). */
    @Nullable
    public ViewGroup searchContainer;

    @Nullable
    public SearchView searchView;

    /** The bottom bar's state, as last applied (skip / done / hidden). */
    @Nullable
    public ViewState viewState;

    public float headerProgress;

    public SmartFlowPresenter() {
        super();
    }

    public SmartFlowPresenter(@Nullable Bundle args) {
        super(args);
    }

    /** Whether the search over the titles is shown (the view model's screen is PublicationsSearch). */
    public boolean isSearchSection() {
        return viewModel != null && viewModel.screen.getValue() == Screen.PublicationsSearch;
    }

    /** Gets the screen ready for the current section before its rows are shown. */
    public abstract void prepareSection();

    /** Shows {@code resource} (the rows of a list) when {@code section} is the section shown. */
    public abstract void showResource(Resource resource, Screen section);

    /** Redraws {@code item}'s row in the list (inSearch false) or in the search results (true). */
    public abstract void bindCatalog(CatalogItem item, boolean inSearch);

    /** The bottom bar's state (Idle, Inactive: nothing picked, Active: picks made). */
    public void applyViewState(ViewState state) {
        this.viewState = state;
    }

    /** How far the header is collapsed, 0 to 1: its views fade out as it collapses. */
    public void setHeaderProgress(float progress) {
        this.headerProgress = progress;
        if (headerView != null) {
            headerView.setAlpha(1f - progress);
        }
    }

    /** Ends the flow with a result for the controller that opened it (see {@link BaseController#finish(int, Intent)}). */
    public void finishWithTargetController(int resultCode, @Nullable Intent data) {
        finish(resultCode, data);
    }
}
