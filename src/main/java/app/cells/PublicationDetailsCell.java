package app.cells;

import android.content.Context;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.callbacks2.PublicationDetailsViewModel;
import io.reactivex.disposables.CompositeDisposable;
import navigation.Navigator;

/**
 * An issue of a title's details list (app.publications.hub.PublicationDetailsAdapter): its
 * thumbnail shows the date; a tap opens the issue.
 */
public class PublicationDetailsCell extends PublicationCell {

    public final PublicationDetailsViewModel viewModel;
    /** The list offers the title's services (its service picker header). */
    public final boolean serviceSelectionEnabled;
    /** The issue the details were opened with. */
    public final CatalogItem currentItem;
    /** The title's new issues are downloaded by themselves. */
    public final boolean autoDownload;

    /**
     * {@code orderLetter}: what the first commit passes as {@code AppContext.orders().repository.letter}, which
     * it names nowhere else; the details adapter passes null and the cell does not read it.
     */
    public PublicationDetailsCell(boolean serviceSelectionEnabled, PublicationDetailsViewModel viewModel, CatalogItem newspaper,
                                  CompositeDisposable subscription, CatalogItem currentItem, int width, int height,
                                  boolean autoDownload, Object orderLetter, boolean showTitle) {
        super(newspaper, subscription, "details", width, height, showTitle, true, false, null);
        this.viewModel = viewModel;
        this.serviceSelectionEnabled = serviceSelectionEnabled;
        this.currentItem = currentItem;
        this.autoDownload = autoDownload;
    }

    /** An issue of the details opens itself. */
    @Override
    public void onOpen(Context context, View thumbnailView, boolean openDirectly) {
        super.onOpen(context, thumbnailView, true);
    }

    /** The details are a dialog: the screen goes over them, on the dialog router (Back comes back to them). */
    @Override
    protected Router router(Context context) {
        return Navigator.findRouter(context);
    }
}
