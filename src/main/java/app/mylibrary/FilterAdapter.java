package app.mylibrary;

import filters.FilterPanel;

/**
 * The my-library filters: its listener is the filter panel's ({@link FilterPanel.Listener}) under the
 * name the library's callbacks use (app.callbacks4.CallbackDispatcher kind 5 is one).
 */
public final class FilterAdapter {

    private FilterAdapter() {
    }

    /** Listens to the picks in a my-library filter panel. */
    public interface FilterListener extends FilterPanel.Listener {
    }
}
