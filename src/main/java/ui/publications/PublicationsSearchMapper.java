/*
 * Converts the filter controller's search result into list rows for the results LiveData: the
 * newspapers inside the search result become NewspaperItem rows, wrapped through the input
 * resource's withData.
 */
package ui.publications;

import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import com.evsanor.dravino.android.core.Resource;

import java.util.ArrayList;
import java.util.List;

import app.onboarding.ListItem;

import kotlin.collections.CollectionsKt;

public final class PublicationsSearchMapper implements androidx.arch.core.util.Function {

    /**
     * The mapper holds no state, so this single instance is what Transformations.map receives.
     */
    public static final PublicationsSearchMapper INSTANCE = new PublicationsSearchMapper();


    @Override
    public Object apply(Object obj) {
        List<CatalogItem> list = null;
        Resource inputState = (Resource) obj;

        PublicationsSearchResult search = (PublicationsSearchResult) inputState.getData();
        if (search != null) {
            Resource<List<CatalogItem>> newspapers = search.getNewspapers();
            if (newspapers != null) {
                list = newspapers.getData();
            }
        }
        // A missing search result, a missing newspapers resource or null data all lead to
        // withData(null).
        if (list != null) {
            // Because a List is a Collection, the capacity is the list's size; 10 is only the
            // fallback for other iterables.
            ArrayList<ListItem<?>> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (CatalogItem item : list) {
                items.add(new ListItem.NewspaperItem(item));
            }
            return inputState.withData(items);
        }
        return inputState.withData(null);
    }
}
