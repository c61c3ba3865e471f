package app.catalog;

import android.app.Activity;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import app.injection.AppContext;

/**
 * Reports which publication lists the reader opens: a list shown under a filter is logged to the
 * app's analytics as "PR_Catalog_Filter" with the filter's title and where it was opened from.
 * Callers reach it as a Kotlin companion ({@code CatalogTracker.Companion.trackFilter(...)}).
 */
public final class CatalogTracker {

    public static final Companion Companion = new Companion();

    private CatalogTracker() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The list filtered by {@code filter} was shown in {@code activity}; {@code source} names where
         * it was opened from (null: the list itself).
         */
        public void trackFilter(Activity activity, NewspaperFilter filter, String source) {
            if (activity == null || filter == null) {
                return;
            }
            String title = filter.title == null || filter.title.isEmpty() ? String.valueOf(filter.type) : filter.title;
            AppContext.get().analytics.logEvent("PR_Catalog_Filter", source == null ? title : title + " / " + source);
        }
    }
}
