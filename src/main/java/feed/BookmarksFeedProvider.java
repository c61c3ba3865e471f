/*
 * Loads the items of one collection page by page from the
 * users/{user}/collections/{collection}/items endpoint, asking for 18 items a request from
 * startToken onward, and hands each answer to ResponseMapper. reset() puts the token back to the
 * empty string. loadNextPage() wraps the base class's paging so that registered listeners hear of
 * each failure. getParams() identifies the feed by the user's social profile id.
 */
package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.catalog2.ResponseMapper;
import app.ui.callbacks.ServiceLocator;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public class BookmarksFeedProvider extends ArticleToolsBlock2 {
    public final Collection collection;
    public boolean endReached;
    public final boolean forceRefresh;
    public final boolean skipThumbnails;
    public String startToken;
    public final String userId;
    public final boolean enabled;
    /** Told when a page fails to load (the collection screen's FeedListener). */
    public final List<FeedListener> listeners = new ArrayList<>();

    public boolean isEnabled() {
        return this.enabled;
    }

    public BookmarksFeedProvider(Service service, String str, Collection collection, boolean z, boolean z2) {
        super(service);
        this.userId = str;
        this.collection = collection;
        this.forceRefresh = z;
        this.skipThumbnails = z2;
        this.startToken = "";
        this.enabled = true;
    }

    /** A collection's feed that loads its thumbnails. */
    public BookmarksFeedProvider(Service service, String str, Collection collection, boolean z) {
        this(service, str, collection, z, false);
    }

    // Bits 8 and 16 of the mask reset the corresponding flag to false
    public BookmarksFeedProvider(Service service, String str, Collection collection, boolean z, boolean z2, int i) {
        // Example: a mask of 24 (8 | 16) forces both flags to false; a mask of 8 forces only
        // forceRefresh and keeps the given skipThumbnails.
        this(service, str, collection, (i & 8) != 0 ? false : z, (i & 16) != 0 ? false : z2);
    }

    @Override
    public String getViewType() {
        return "bookmarks";
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        String str = this.userId;
        Collection collection = this.collection;
        // The collection may be null here, in which case the id handed to the path builder is
        // null.
        String str2 = collection == null ? null : collection.id;
        boolean z = this.forceRefresh;
        String str3 = this.startToken;
        // The user id goes through String.valueOf, so a null user becomes the text "null" before
        // it is encoded into the path.
        ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), new StringBuilder("users/").append(URLEncoder.encode(String.valueOf(str))).append("/collections/").append(URLEncoder.encode(str2)).append("/items").toString());
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        // A null token is sent as the empty string, the same value reset() sets, so both ask from
        // the start of the collection.
        request.uriBuilder.appendQueryParameter("startToken", str3 == null ? "" : str3);
        request.uriBuilder.appendQueryParameter("limit", "18");
        request.forceRefresh = z;
        // retry(3) resubscribes up to three times after a failure, which makes four attempts in
        // all, before the error reaches the caller.
        return request.execute().retry(3L).observeOn(Schedulers.computation()).flatMapObservable((io.reactivex.functions.Function) new ResponseMapper(this));
    }

    /** The next page; a failure is told to the listeners before it goes on. */
    @Override
    public Observable<List<ArticleItem>> loadNextPage() {
        return super.loadNextPage().doOnError(error -> {
            // Iterates over a copy, so a listener that removes itself during onLoadFailed does not
            // break the loop; doOnError still lets the error travel on.
            for (FeedListener listener : new ArrayList<>(listeners)) {
                listener.onLoadFailed(this, error);
            }
        });
    }

    @Override
    public HashMap<String, String> getParams() {
        // A one-entry map whose value is the user id given to the constructor.
        return MapsKt.hashMapOf(new Pair[]{new Pair<>("socialProfileId", this.userId)});
    }

    @Override
    public boolean isEndReached() {
        return this.endReached;
    }

    @Override
    public void reset() {
        this.startToken = "";
    }
}
