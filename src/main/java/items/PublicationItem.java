package items;

import android.content.Context;
import android.view.View;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import hubitems.HubItem;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A title's tile of a hub row (the hubitems.HubItem the rows make) that a click opens:
 * {@link #onItemClick} opens the title's issues, or its latest issue (PublicationCell.onOpen).
 */
public class PublicationItem extends HubItem {

    public final boolean featured;
    public final boolean compact;

    public PublicationItem(CatalogItem newspaper, CompositeDisposable subscription, String source, int width, int height,
                           boolean featured, boolean showTitle, boolean compact, NewspaperFilter.Type filterMode) {
        super(newspaper, subscription, source, width, height, showTitle, filterMode);
        this.featured = featured;
        this.compact = compact;
    }

    public void onItemClick(Context context, View view, boolean openDirectly) {
        onOpen(context, view, openDirectly);
    }
}
