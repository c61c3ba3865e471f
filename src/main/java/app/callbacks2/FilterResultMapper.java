/*
 * Turns a search-result resource into one that carries an IssuesState. Newspapers become hub
 * items, and the filter's chosen country is used in place of the result's country list. A null
 * resource maps to null, and a resource without data keeps its status but carries null data.
 */
package app.callbacks2;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;

import app.catalog2.CountryInfo;

import com.evsanor.dravino.android.core.Resource;

import androidx.arch.core.util.Function;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class FilterResultMapper<I, O> implements Function {
    @Override
    public final Object apply(Object input) {
        Resource<PublicationsSearchResult> resource = (Resource<PublicationsSearchResult>) input;

        Object result = null;

        CountryInfo countryInfo;

        if (resource != null) {
            PublicationsSearchResult value = resource.getData();
            if (value != null) {
                countryInfo = filter.country;

                List<CountryInfo> countries = null;
                // When a country is selected, the country list holds only that entry. For example,
                // [selected] replaces every country the search returned.
                if (countryInfo != null) {
                    countries = CollectionsKt.listOf(countryInfo);
                }
                List<CountryInfo> list = countries;


                result = new IssuesState(value.getFilter(),
                        helper.toHubItems(value.getNewspapers(), true),
                        list == null ? value.getCountries() : list,
                        value.getCategories(), value.getLanguages(), value.getRegions(),
                        value.getCustomCategories(), null, 0, 384);
            }
        }
        // withData keeps the resource's own state and only swaps its payload.
        return resource == null ? null : resource.withData(result);
    }

    public FilterResultMapper(NewspaperFilter filter, HubViewModel helper) {
        this.filter = filter;
        this.helper = helper;
    }

    public final NewspaperFilter filter;
    public final HubViewModel helper;
}
