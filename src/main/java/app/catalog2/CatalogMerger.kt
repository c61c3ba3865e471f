package app.catalog2

import com.evsanor.dravino.android.core.catalog.CatalogItem
import com.evsanor.dravino.android.core.catalog.CatalogService
import app.injection.AppContext
import io.reactivex.functions.Function

/**
 * Merges the custom catalog's entries into the service's catalog: with no custom entries the
 * service's catalog is the result. Otherwise the custom catalog decides what is listed and in which
 * order: a listed publication that the service's catalog holds is taken from there (a copy, ranked by
 * its custom order); one the service doesn't know keeps the custom title and gets the current
 * service's id and name. [service] is the catalog service the service's catalog came from.
 */
class CatalogMerger(
    @Suppress("UNUSED_PARAMETER") service: CatalogService,
    private val catalogItems: List<*>
) : Function<List<*>, List<CatalogItem>> {

    override fun apply(customItems: List<*>): List<CatalogItem> {
        val catalog = catalogItems.filterIsInstance<CatalogItem>()
        if (customItems.isEmpty()) {
            return catalog
        }
        val byCid = HashMap<String, CatalogItem>()
        for (item in catalog) {
            item.cid?.let { byCid.putIfAbsent(it, item) }
        }
        val owner = AppContext.get().serviceManager.currentService
        return customItems.filterIsInstance<CatalogItem>().map { custom ->
            val known = byCid[custom.cid]
            if (known != null) {
                known.clone().also { it.order = custom.order }
            } else {
                custom.also {
                    if (owner != null) {
                        it.serviceId = owner.id
                        it.serviceName = owner.name
                    }
                }
            }
        }
    }
}
