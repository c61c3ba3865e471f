package app.callbacks2;

import androidx.arch.core.util.Function;

import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Transformations.map of the publications search result into the issues state the search screen
 * lists: one publication row per title found (titles shown), with the result's facets. The text of
 * the search becomes the model's {@code highlightText}. A resource without data stays without data.
 */
public final class IssuesMapper<I, O> implements Function<Resource<PublicationsSearchResult>, Resource<IssuesState>> {

    public final SearchViewModel2 viewModel;

    public IssuesMapper(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Resource<IssuesState> apply(Resource<PublicationsSearchResult> resource) {
        if (resource == null) {
            return null;
        }
        PublicationsSearchResult result = resource.getData();
        if (result == null) {
            return resource.withData(null);
        }
        viewModel.highlightText = result.getFilter().searchText;
        List<HubItemView<?>> items = new ArrayList<>();
        List<CatalogItem> titles = result.getNewspapers().getData();
        if (titles != null) {
            for (CatalogItem item : titles) {
                items.add(new HubItemView.Publication(new HubItem.Newspaper(item, true, true, false, false)));
            }
        }
        List<?> customCategories = result.getCustomCategories();
        IssuesState state = new IssuesState(result.getFilter(), items, result.getCountries(), result.getCategories(),
                result.getLanguages(), result.getRegions(),
                customCategories == null ? Collections.emptyList() : customCategories, null, 0);
        return resource.withData(state);
    }
}
