package app.catalog2

import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader
import io.reactivex.functions.Function

/**
 * Turns the custom catalog's categories into the catalog entries it lists. On the way it fills the
 * lookups the caller handed in: [categoriesById] (category id -> CatalogCategory), [itemsByCategory]
 * (category id -> its CatalogItems), [parentsById] (category id -> the CatalogCategory above it;
 * [parentCategory] for the top level) and [categories] (the categories in document order).
 * Each publication becomes a CatalogItem(cid, title) whose order is its place in the custom catalog.
 */
class CustomCatalogMapper(
    private val categoriesById: HashMap<String, Any>,
    private val itemsByCategory: HashMap<String, Any>,
    private val loader: CustomCatalogXmlLoader,
    private val categories: MutableList<Any>,
    private val parentCategory: CatalogCategory,
    private val parentsById: HashMap<String, Any>
) : Function<List<CustomCatalogXmlLoader.Category>, List<CatalogItem>> {

    override fun apply(loaded: List<CustomCatalogXmlLoader.Category>): List<CatalogItem> {
        categories.clear()
        categoriesById.clear()
        itemsByCategory.clear()
        parentsById.clear()
        for (category in loaded) {
            val catalogCategory = CatalogCategory(category.id, category.name)
            categories.add(catalogCategory)
            categoriesById[category.id] = catalogCategory
        }
        val result = ArrayList<CatalogItem>()
        val seen = HashSet<String>()
        for (category in loaded) {
            val parent = category.parentId?.let { categoriesById[it] } ?: parentCategory
            parentsById[category.id] = parent
            val items = ArrayList<CatalogItem>()
            for (publication in category.publications) {
                val cid = publication.cid ?: continue
                val item = CatalogItem(cid, publication.title)
                item.order = result.size
                items.add(item)
                if (seen.add(cid)) {
                    result.add(item)
                }
            }
            itemsByCategory[category.id] = items
        }
        return result
    }
}
