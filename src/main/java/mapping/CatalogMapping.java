package mapping;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;

import catalog.CatalogEntry;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import localstore.CatalogLoader;

/**
 * The success end of localstore.CatalogLoader.loadCatalog: the loaded categories (paired with the
 * image base url loaded beside them; an empty catalog gives the loader's empty list and "") become
 * the loader's state, Success, which the callback then gets. The result list is the one the load
 * was started with, so it holds the latest categories afterwards. The image base url is not the
 * catalog images' server: that one is the service configuration's (Catalog.loadImageServer).
 */
public final class CatalogMapping implements Consumer<Pair<List<CatalogEntry>, String>> {
    public final List<CatalogEntry> result;
    public final CatalogLoader loader;
    /** The loader's state before this load (its Loading state keeps the same data). */
    public final Resource<List<CatalogEntry>> oldState;
    public final Function1<? super Resource<List<CatalogEntry>>, Unit> callback;

    public CatalogMapping(List<CatalogEntry> result, CatalogLoader loader, Resource<List<CatalogEntry>> oldState,
            Function1<? super Resource<List<CatalogEntry>>, Unit> callback) {
        this.result = result;
        this.loader = loader;
        this.oldState = oldState;
        this.callback = callback;
    }

    @Override
    public void accept(Pair<List<CatalogEntry>, String> loaded) {
        List<CatalogEntry> entries = loaded.getFirst();
        if (entries != result) {
            result.clear();
            if (entries != null) {
                result.addAll(entries);
            }
        }
        Resource<List<CatalogEntry>> state = new Resource.Success<>(result);
        loader.state = state;
        callback.invoke(state);
    }
}
