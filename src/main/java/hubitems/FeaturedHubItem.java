/*
 * Builds a tile for the featured row by passing its arguments to HubItem and keeping whether the
 * row is compact.
 */
package hubitems;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/** A tile of the featured titles' row (app.publications.hub.FeaturedNewspaperCell). */
public class FeaturedHubItem extends HubItem {

    /** The row's tiles are compact (app.publications.hub.HubItemsAdapter.compact). */
    public final boolean compact;

    public FeaturedHubItem(CatalogItem newspaper, NewspaperFilter.Type filterMode, CompositeDisposable subscription,
                           int width, int height, boolean showTitle, boolean compact) {
        // The source is always null here, and the arguments are reordered: HubItem takes
        // filterMode last.
        super(newspaper, subscription, null, width, height, showTitle, filterMode);
        this.compact = compact;
    }
}
