package catalogtasks

import com.evsanor.dravino.android.core.catalog.CustomCatalogXmlLoader
import java.util.concurrent.Callable

/** Reads the app's custom catalog (blocking; run on an io thread): its categories in document order. */
class CustomCatalogCallable(private val loader: CustomCatalogXmlLoader) : Callable<List<CustomCatalogXmlLoader.Category>> {
    @Throws(Exception::class)
    override fun call(): List<CustomCatalogXmlLoader.Category> = loader.load()
}
