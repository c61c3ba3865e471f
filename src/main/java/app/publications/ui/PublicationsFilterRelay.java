/*
 * Passes a category tap from the category adapter to the filter view's current listener, together
 * with a freshly built NewspaperFilter. The new filter takes each field from the incoming one, and
 * the tapped category travels beside it as a separate argument. With no listener set, the tap is
 * dropped.
 */
package app.publications.ui;

import app.catalog2.CatalogCategory;
import app.publications.hub.CategoryAdapter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsFilterRelay implements CategoryAdapter.CategoryClickListener {

    public final PublicationsFilterView publicationsFilterView;

    public PublicationsFilterRelay(PublicationsFilterView filterView) {
        publicationsFilterView = filterView;
    }

    @Override
    public void onCategoryClick(CatalogCategory category, NewspaperFilter filter) {
        // Both arguments must be non-null; a null one throws before any filter is built.
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Copy of the filter; the selected category is passed a second time near the end
        NewspaperFilter updatedFilter = new NewspaperFilter(filter.type, filter.title, filter.sortType, filter.path, filter.limit, filter.groupKind, filter.country, filter.category, filter.language, filter.selectedCategory, filter.searchText, filter.exactMatch, filter.cid, filter.regionId, filter.group, filter.favoritesOnly, filter.freeOnly, filter.localOnly, filter.offset, filter.pageSize, filter.hideRead, filter.serviceName, filter.booksOnly, filter.newspapersOnly, filter.maxAge, filter.cids, filter.columns, filter.services, filter.featuredByHotSpotCidList, filter.selectedCategory, filter.parentGroup, filter.origin);
        // Looked up on every tap, so a listener changed later applies to the next tap.
        PublicationsFilterView.Listener listener = publicationsFilterView.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, updatedFilter);
        }
    }
}
