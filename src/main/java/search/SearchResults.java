package search;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search screen shows: the catalog items of the last load, and whether they answer a query
 * (search mode) or are the whole catalog (browse mode). DispatchingListener kind 7 switches the mode and
 * clears the items before SearchPresenter.reload() fills them again.
 */
public class SearchResults {

    public boolean searchMode;

    public final List<CatalogItem> items = new ArrayList<>();
}
