package app.publications;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

/**
 * The hub's catalog filters (sections, categories, countries, searches) as entries of a list. What
 * a chosen entry asks its screen to do goes through {@link Listener}; the local store hub
 * ({@link LocalStoreHubController}) is the screen that opens them.
 */
public final class NewspaperFilterAdapter {

    private NewspaperFilterAdapter() {
    }

    /** Opens what a filter entry stands for. */
    public interface Listener {
        /** Opens the filter's results (a search, the books, or the publications it selects). */
        void openFilter(NewspaperFilter filter, View sharedElement);

        /** Opens the filter's details (its facets to narrow it). */
        void showFilterDetails(NewspaperFilter filter, View sharedElement);
    }
}
