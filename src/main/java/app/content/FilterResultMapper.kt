package app.content

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import io.reactivex.functions.Function

/**
 * Kind 0: the titles a filter selected (app.newspapers.NewspaperRepository.load) as the search result
 * of that filter: the titles found, no facets (the catalog answer carries none).
 */
class FilterResultMapper(@JvmField val filter: NewspaperFilter, @JvmField val kind: Int) :
    Function<List<CatalogItem>, PublicationsSearchResult> {

    override fun apply(items: List<CatalogItem>): PublicationsSearchResult =
        PublicationsSearchResult(filter, Resource.Success(items), emptyList(), emptyList(), emptyList(), null, null)
}
