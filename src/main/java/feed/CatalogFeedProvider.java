package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import com.google.gson.JsonElement;

import java.util.List;

import app.catalog2.ResponseMapper;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Feed of catalog entries, paged by position: each page answer holds "Items"; ResponseMapper
 * kind 19 reads a page, counts what was shown so far (itemCount: the page's items plus its
 * header) and marks the end when a page comes back empty. The next page is asked from itemCount.
 * The server path is given by whoever opens the feed (the server's paths belong to the content
 * server's issue).
 */
public class CatalogFeedProvider extends ArticleToolsBlock2 {
    /** Path of the catalog feed's items on the server. */
    public final String path;
    /** Rows shown so far (items and page headers); 0 before the first page. */
    public int itemCount;
    public boolean endReached;

    public CatalogFeedProvider(Service service, String path) {
        super(service);
        this.path = path;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<List<ArticleItem>> load() {
        // ResponseMapper (kind 19) reads the page: a Single of the page's items.
        Function<JsonElement, SingleSource<List<ArticleItem>>> pageReader = (Function) new ResponseMapper(this);
        ApiRequest request = new ApiRequest(service, path);
        request.uriBuilder.appendQueryParameter("offset", String.valueOf(itemCount));
        return request.get().observeOn(Schedulers.computation()).flatMap(pageReader).toObservable();
    }

    @Override
    public String getViewType() {
        return "catalog";
    }

    @Override
    public boolean isEndReached() {
        return endReached;
    }

    @Override
    public void reset() {
        itemCount = 0;
        endReached = false;
    }
}
