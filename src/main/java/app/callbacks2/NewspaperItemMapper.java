/*
 * Maps a list of catalog items to newspaper hub items, one per item and in the same order. Each
 * item is enabled, and its featured flag is taken from includeFeatured.
 */
package app.callbacks2;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItem;

import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class NewspaperItemMapper implements Function {

    public final boolean includeFeatured;

    public NewspaperItemMapper(boolean includeFeatured) {
        this.includeFeatured = includeFeatured;
    }

    @Override
    public final Object apply(Object newspapers) {
        boolean includeFeatured = this.includeFeatured;
        // The input must be a List of CatalogItem; any other type fails on these casts.
        Iterable iterable = (List) newspapers;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (CatalogItem item : (Iterable<CatalogItem>) iterable) {
            list.add(new HubItem.Newspaper(item, true, includeFeatured, false, false, 16, null));
        }
        return list;
    }
}
