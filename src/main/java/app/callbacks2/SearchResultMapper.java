/*
 * Turns a search resource into a resource carrying an IssuesState for the search screen, using two
 * filters of the search view model. The filter controller's filter decides whether featured
 * documents lead the list. The view model's own filter supplies the country and decides whether
 * featured documents alone are shown. A null resource maps to null, and a resource without data
 * keeps null data.
 */
package app.callbacks2;

import androidx.arch.core.util.Function;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.Document;
import com.evsanor.dravino.android.publications.model.FeaturedDocument;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.HubItemView;
import com.evsanor.dravino.android.publications.model.HubItemViewKt;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.publications.model.RegionsInfo;

import app.catalog2.CatalogCategory;
import app.catalog2.CountryInfo;
import app.catalog2.Language;
import app.content.FeaturedContentViewModel;
import com.evsanor.dravino.android.core.Resource;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchResultMapper<I, O> implements Function {

    public final SearchViewModel viewModel;

    @Override
    public final Object apply(Object t) {
        Resource resource = (Resource) t;
        ArrayList items = new ArrayList<>();
        // This is the filter controller's filter. The country and cid checks below read
        // viewModel.filter, a separate field.
        NewspaperFilter filter = viewModel.filterController.filter;
        NewspaperFilter.Type type = filter.type;
        NewspaperFilter.Type featuredType = NewspaperFilter.Type.FeaturedByHotSpot;
        boolean featuredOnly = false;
        List countries = null;
        Object data = null;
        // Featured documents are only shown for the hotspot filter without any narrowing criteria
        if (type == featuredType && filter.category == null && filter.country == null
                && filter.region == null && filter.language == null && filter.customCategory == null) {
            // Featured documents come from a static list on FeaturedContentViewModel. When that
            // list is null, no featured items are added.
            Iterable documents = FeaturedContentViewModel.documents;
            Collection collection;
            if (documents == null) {
                collection = null;
            } else {
                collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documents, 10));
                for (Document document : (Iterable<Document>) documents) {
                    FeaturedDocument featuredDocument = HubItemViewKt.toFeaturedDocument(document);
                    HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredDocument);
                    collection.add(new HubItemView.FeaturedContentDocument(item));
                }
            }
            items.addAll(collection == null ? (Collection) EmptyList.INSTANCE : collection);
        }
        if (resource != null) {
            PublicationsSearchResult result = (PublicationsSearchResult) resource.getData();
            if (result != null) {
                NewspaperFilter searchFilter = viewModel.filter;
                CountryInfo country = searchFilter.country;
                // A country set on the view model's filter replaces the result's countries with a
                // one-element list.
                if (country != null) {
                    countries = CollectionsKt.listOf(country);
                    data = countries;
                }
                // featuredOnly needs at least one featured item and a view model filter with
                // neither cids nor cid. Example: three featured documents and no cid give just
                // those three items, while the same three with a cid set are followed by the
                // result's newspapers.
                if (!items.isEmpty()) {
                    SearchViewModel model = viewModel;
                    if (model.filter.cids.isEmpty() && model.filter.cid == null) {
                        featuredOnly = true;
                    }
                }
                if (featuredOnly) {
                    NewspaperFilter resultFilter = result.getFilter();
                    EmptyList empty = EmptyList.INSTANCE;
                    // Here the country, category and language lists are all empty, so a country
                    // set on the filter is dropped as well.
                    data = new IssuesState(resultFilter, items, empty, empty, empty, null, null, null, 0, 384);
                } else {
                    NewspaperFilter resultFilter = result.getFilter();
                    // Featured items, if any, come first, followed by the result's newspapers as
                    // publication items.
                    List hubItems = CollectionsKt.plus(items, viewModel.toHubItems(result.getNewspapers()));
                    // The result's own countries are used only when the filter set no country.
                    if (data == null) {
                        countries = result.getCountries();
                        data = countries;
                    }
                    List<CatalogCategory> categories = result.getCategories();
                    List<Language> languages = result.getLanguages();
                    RegionsInfo regions = result.getRegions();
                    List<CatalogCategory> customCategories = result.getCustomCategories();
                    data = new IssuesState(resultFilter, hubItems, countries, categories, languages, regions, customCategories, null, 0, 384);
                }
            }
        }
        // When the resource's data was null, data is still null here, so withData receives null.
        return resource == null ? null : resource.withData(data);
    }

    public SearchResultMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
