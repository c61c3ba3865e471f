/*
 * Adapter for a hub row of featured newspapers. The constructor fixes the filter type to Featured,
 * and createItem wraps each catalog item in a FeaturedHubItem sized from the adapter's cell size.
 * Thumbnail views come from the base adapter with one setting changed.
 */
package app.publications.hub;

import android.graphics.Point;
import android.view.ViewGroup;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import hubitems.FeaturedHubItem;
import hubitems.HubItem;
import io.reactivex.disposables.CompositeDisposable;

public class FeaturedNewspaperCell extends HubItemsAdapter {
    public FeaturedNewspaperCell(String title, Point point, CompositeDisposable subscription) {
        super(title, point, true, subscription, NewspaperFilter.Type.Featured, null, null, 96);
    }

    @Override
    public HubItem createItem(CatalogItem catalogItem) {
        // Width and height come from cellSize.x and cellSize.y, and the final argument is always
        // false here.
        return new FeaturedHubItem(catalogItem, this.filter, this.subscription, this.cellSize.x, this.cellSize.y, this.showTitles, false);
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup viewGroup) {
        ThumbnailView createThumbnailView = super.createThumbnailView(viewGroup);
        // Whether the control panel shows is read from a boolean resource, so it can differ by
        // resource configuration without code changes.
        createThumbnailView.setShowControlPanel(createThumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        return createThumbnailView;
    }
}
