package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

/**
 * A filter-list entry that carries only a newspaper filter and its View, with no list of choices.
 */
public final class FilterItem extends FilterListItem {
    public final NewspaperFilter filter;
    public final View view;

    public FilterItem(NewspaperFilter newspaperFilter, View view) {
        this.filter = newspaperFilter;
        this.view = view;
    }
}
