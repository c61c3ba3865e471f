package app.content;

import com.evsanor.dravino.android.core.catalog.CatalogService;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import app.injection.AppContext;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The publications of one search ({@link #searchQuery}) resolved against the catalog: references by cid are
 * looked up through the app's catalog service (taken when first needed), and the ones the catalog holds are
 * appended to what was found before (CatalogTaskMapper kind 7 builds the PublicationsSearchResult).
 */
public class PublicationRepository {
    /** The filter the publications were searched with; the result carries it. */
    public final NewspaperFilter searchQuery;
    /** Where references are resolved: the app's catalog service. */
    public final Lazy<CatalogService> catalogProvider = LazyKt.lazy(() -> AppContext.get().getCatalog());

    public PublicationRepository(NewspaperFilter searchQuery) {
        this.searchQuery = searchQuery;
    }
}
