/*
 * Holds a newspaper filter, the country choices and their View as a filter-list entry. The
 * wildcard list is cast rather than copied, so the field is the caller's own list object.
 */
package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.catalog2.CountryInfo;

public final class CountryItem extends FilterListItem {
    public final NewspaperFilter filter;
    public final List<CountryInfo> countries;
    public final View view;

    public CountryItem(NewspaperFilter newspaperFilter, List<? extends CountryInfo> list, View view) {
        this.filter = newspaperFilter;
        this.countries = (List<CountryInfo>) list;
        this.view = view;
    }
}
