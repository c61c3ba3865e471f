package pagethumbs;

import common.PageImageUrls;
import pagesview.PagesDisplay;

/**
 * Presents an issue's page thumbnails: the layout answer (app.listeners.MultiCallback, pages
 * kind) is turned into one image address per page with urlBuilder and shown in pagesView.
 */
public class PagesPresenter {
    /** Where the thumbnails are shown. */
    public final PagesDisplay pagesView;
    /** Builds each page's image address. */
    public final PageImageUrls urlBuilder;

    public PagesPresenter(PagesDisplay pagesView) {
        this(pagesView, new PageImageUrls());
    }

    public PagesPresenter(PagesDisplay pagesView, PageImageUrls urlBuilder) {
        this.pagesView = pagesView;
        this.urlBuilder = urlBuilder;
    }
}
