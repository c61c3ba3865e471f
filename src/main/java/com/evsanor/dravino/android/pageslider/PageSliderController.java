package com.evsanor.dravino.android.pageslider;

import androidx.collection.LruCache;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;

import java.util.zip.ZipFile;

/**
 * The page slider's page state: the page archive and a cache of the pages the slider has
 * shown. When a new archive arrives, pages cached from the old one are marked expired, dropped, and
 * the slider is told to redraw them (app.callbacks4.CallbackDispatcher kind 17).
 */
public class PageSliderController {

    /** At most this many pages are kept. */
    private static final int CACHE_SIZE = 32;

    /** One cached page of the slider. */
    public static class Page {
        /** The page's entry in the table of contents. */
        public final ArticleSection key;
        /** Read from an archive that has since been replaced. */
        public boolean expired;

        public Page(ArticleSection key) {
            this.key = key;
        }
    }

    /** The page archive, null until it has been opened. */
    public ZipFile zipFile;

    public final LruCache<ArticleSection, Page> pageCache = new LruCache<>(CACHE_SIZE);
}
