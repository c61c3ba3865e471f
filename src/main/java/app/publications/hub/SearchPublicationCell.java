package app.publications.hub;

import android.content.Context;
import android.view.View;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.cells.PublicationCell;
import app.injection.AppContext;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Publication cell to display in the search results
 */
public final class SearchPublicationCell extends PublicationCell {
    /**
     * Resets the shared storage after the base handling.
     */
    @Override
    public void onOpen(final Context context, final View thumbnailView, final boolean b) {
        super.onOpen(context, thumbnailView, b);
        AppContext.get().settings.setSearchActive(false);
    }

    /**
     * n and n2 receive the cell's width and height (PublicationsLayoutAction), and str receives the view model's search
     * source, from the search adapter.
     */
    public SearchPublicationCell(final CatalogItem catalogItem, final CompositeDisposable compositeDisposable, final String str, final int n, final int n2) {
        super(catalogItem, compositeDisposable, str, n, n2, false, false, false, null, 480);
    }
}
