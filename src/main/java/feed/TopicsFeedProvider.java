package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import com.google.gson.JsonElement;

import java.util.List;

import app.catalog2.ResponseMapper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Feed of a topic's items, paged by token: each page answer holds "items" and
 * "meta.lastToken", the token the next page is asked from (ResponseMapper kind 17 reads a page,
 * keeps the token and marks the end when no item comes back). The topic feed's server path is
 * given by whoever opens the feed (the server's paths belong to the content server's issue).
 */
public class TopicsFeedProvider extends ArticleToolsBlock2 {
    /** Path of the topic's items on the server. */
    public final String path;
    /** Token of the last page loaded; null before the first page. */
    public String lastToken;
    public boolean endReached;

    public TopicsFeedProvider(Service service, String path) {
        super(service);
        this.path = path;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<List<ArticleItem>> load() {
        // ResponseMapper (kind 17) reads the page: an Observable of the page's items.
        Function<JsonElement, ObservableSource<List<ArticleItem>>> pageReader = (Function) new ResponseMapper(this);
        ApiRequest request = new ApiRequest(service, path);
        if (lastToken != null) {
            request.uriBuilder.appendQueryParameter("lastToken", lastToken);
        }
        return request.get().observeOn(Schedulers.computation()).flatMapObservable(pageReader);
    }

    @Override
    public String getViewType() {
        return "topics";
    }

    @Override
    public boolean isEndReached() {
        return endReached;
    }

    @Override
    public void reset() {
        lastToken = null;
        endReached = false;
    }
}
