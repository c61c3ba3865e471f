package hubitems;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import app.cells.PublicationCell;
import io.reactivex.disposables.CompositeDisposable;

/**
 * One tile of a hub row (app.publications.hub.HubItemsAdapter): a title's thumbnail cell of the row's
 * tile size; a click opens the title's issues, or its latest issue (PublicationCell.onOpen).
 */
public class HubItem extends PublicationCell {

    public HubItem(CatalogItem newspaper, CompositeDisposable subscription, String source, int width, int height,
                   boolean showTitle, NewspaperFilter.Type filterMode) {
        super(newspaper, subscription, source, showTitle, width, height);
        this.filterMode = filterMode;
    }
}
