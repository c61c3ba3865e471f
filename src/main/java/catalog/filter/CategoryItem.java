package catalog.filter;

import android.view.View;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.List;

/**
 * Holds a filter-list entry that pairs a newspaper filter with a list of hub categories and the
 * View that shows them; each field is final and is filled only by the constructor.
 */
public final class CategoryItem extends FilterListItem {
    public final View view;
    public final NewspaperFilter filter;
    public final List<HubItem.Category> categories;

    public CategoryItem(NewspaperFilter newspaperFilter, List<HubItem.Category> list, View view) {
        this.filter = newspaperFilter;
        this.categories = list;
        this.view = view;
    }
}
