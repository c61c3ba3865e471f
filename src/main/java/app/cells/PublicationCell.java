package app.cells;

import android.content.Context;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.Collections;

import app.injection.AppContext;
import app.navigation.ActivityUtils;
import io.reactivex.disposables.CompositeDisposable;

/**
 * What a publication thumbnail ({@code ThumbnailView}) shows and does: one catalog publication,
 * the size of its cover box as its list computed it (a search's column; a third of the narrower
 * screen side in the hub and a title's details, covers being 4:3 upright), which texts it shows,
 * and what a click opens (the publication's latest issue, or the list of its issues). Loads
 * started for the cell go into {@link #subscription}, disposed with the list.
 */
public class PublicationCell {

    public final CatalogItem newspaper;
    public final CompositeDisposable subscription;
    /** Where the cell is shown (the search source), for the statistics of opened issues. */
    public final String source;
    /** The cover box, in pixels. */
    public final int width;
    public final int height;
    public final boolean showTitle;
    public final boolean showDate;
    public final boolean showDownload;
    /** Date pattern for the issue date; null shows the full date. */
    public final String dateFormat;
    /**
     * The kind of list the cell is shown in (null: not known). Outside the recent and downloaded
     * lists a click opens the publication's issues rather than the issue itself, unless the
     * configuration opens issues directly (app.ui.click.ClickDispatcher kind 27, TaggedClickListener2
     * kind 28).
     */
    public com.evsanor.dravino.android.core.catalog.NewspaperFilter.Type filterMode;

    public PublicationCell(CatalogItem newspaper, CompositeDisposable subscription, String source, int width, int height,
                           boolean showTitle, boolean showDate, boolean showDownload, String dateFormat) {
        this.newspaper = newspaper;
        this.subscription = subscription;
        this.source = source;
        this.width = width;
        this.height = height;
        this.showTitle = showTitle;
        this.showDate = showDate;
        this.showDownload = showDownload;
        this.dateFormat = dateFormat;
    }

    /**
     * A cell of a given size ({@code width} x {@code height}, e.g. the tiles of a hub row,
     * hubitems.HubItem); dates and the download button show, the date in full.
     */
    protected PublicationCell(CatalogItem newspaper, CompositeDisposable subscription, String source, boolean showTitle,
                              int width, int height) {
        this.newspaper = newspaper;
        this.subscription = subscription;
        this.source = source;
        this.width = width;
        this.height = height;
        this.showTitle = showTitle;
        this.showDate = true;
        this.showDownload = true;
        this.dateFormat = null;
    }

    /**
     * The Kotlin defaults form: bit i of [mask] means "argument i not given". Titles, dates and
     * the download button show by default; the date is shown in full.
     */
    public PublicationCell(CatalogItem newspaper, CompositeDisposable subscription, String source, int width, int height,
                           boolean showTitle, boolean showDate, boolean showDownload, String dateFormat, int mask) {
        this(newspaper, subscription, (mask & 4) != 0 ? null : source, width, height,
                (mask & 32) != 0 || showTitle,
                (mask & 64) != 0 || showDate,
                (mask & 128) != 0 || showDownload,
                (mask & 256) != 0 ? null : dateFormat);
    }

    /**
     * The thumbnail was clicked: [openDirectly] opens the latest issue of the publication,
     * otherwise the list of its issues opens.
     */
    public void onOpen(Context context, View thumbnailView, boolean openDirectly) {
        Router router = router(context);
        if (router == null || newspaper == null) {
            return;
        }
        ActivityUtils navigator = AppContext.getInstance().getNavigator();
        if (openDirectly) {
            // An issue of its title's issues list hands on its own record (what its download comes from).
            navigator.openIssue(router, newspaper.cid, newspaper.issueDate, newspaper instanceof CatalogItem.JsonEntry
                    ? ((CatalogItem.JsonEntry) newspaper).json.toString() : null);
            return;
        }
        NewspaperFilter filter = new NewspaperFilter();
        filter.setTitle(newspaper.title);
        filter.setCids(Collections.singletonList(newspaper.cid));
        filter.cid = newspaper.cid;
        navigator.openFilteredPublications(router, filter, true, false);
    }

    /** The router a click opens on: the host activity's screens' router. */
    protected Router router(Context context) {
        return ActivityUtils.getRouter(context);
    }
}
