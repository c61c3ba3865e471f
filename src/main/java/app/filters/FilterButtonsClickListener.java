package app.filters;

import localstore.FilterButtonsAdapter;

/**
 * The filter bar's receiver of its buttons' clicks: the click goes on to the listener of
 * {@link #view} (app.ui.click.TaggedClickListener2 kind 9).
 */
public final class FilterButtonsClickListener implements FilterButtonsAdapter.OnItemClickListener {
    public final Object view;

    public FilterButtonsClickListener(Object view) {
        this.view = view;
    }
}
