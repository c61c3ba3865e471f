/*
 * Runs article searches by relevance, 20 results a request, from offset onward; SearchPageMapper
 * turns each answer into items and moves offset and endReached. Offline, or with the offline-mode
 * setting on, load() runs a BackgroundTask instead. parseItems() marks region entries, then
 * fetches articles for the collected region ids and converts the answer's "Articles" array.
 * reset() clears offset and endReached for a new search.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.SortingOrder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.callbacks4.ArticleSearchRequests;
import app.data.QueryHolder;
import app.injection.AppContext;
import app.dravino.rx.JsonUtils;
import app.tasks2.BackgroundTask;
import app.util.NetworkState;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.schedulers.Schedulers;

public class SearchFeedProvider extends ArticleToolsBlock2 {
    /** Finds a picture for an article that has none (catalog.BackgroundCallable). */
    public final articles.ArticleImageResolver imageResolver = new articles.ArticleImageResolver();
    public boolean endReached;
    public int offset;
    public final QueryHolder params;

    public SearchFeedProvider(Service service, QueryHolder queryHolder) {
        super(service);
        this.params = queryHolder;
    }

    @Override
    public Single<List<ArticleItem>> parseItems(JsonArray jsonArray, HashMap<String, String> hashMap) {
        HashSet<String> hashSet = new HashSet<>();
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonObject asJsonObject = it.next().getAsJsonObject();
            // Each entry with a non-null RegionId gets that id as its Id and Type 1, and the set
            // keeps each region id once; for example, two entries with "r1" give {"r1"}.
            if (asJsonObject.get("RegionId") != null && !asJsonObject.get("RegionId").isJsonNull()) {
                String asString = asJsonObject.get("RegionId").getAsString();
                asJsonObject.addProperty("Id", asString);
                asJsonObject.addProperty("Type", (Number) 1);
                hashSet.add(asString);
            }
        }
        // The fetched answer is read on the computation scheduler, and only its "Articles" array
        // reaches convertToFlowObjects.
        return convertToFlowObjects(fetchArticles(hashSet, hashMap).observeOn(Schedulers.computation()).map(new Function() {
            @Override
            public Object apply(Object obj) throws Exception {
                return JsonUtils.getJsonArray((JsonElement) obj, "Articles");
            }
        }));
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        if (!NetworkState.isOnline() || AppContext.getInstance().getSettings().isOfflineMode()) {
            return new ObservableFromCallable(new BackgroundTask(this));
        }
        QueryHolder queryHolder = this.params;
        int i = this.offset;
        // offset counts pages, not results: SearchPageMapper adds one per non-empty page, so the
        // third request sends 2 alongside the limit of 20. Failures are retried up to three times.
        return ArticleSearchRequests.searchArticles(queryHolder, 20, i, SortingOrder.Relevance).retry(3L).observeOn(Schedulers.computation()).flatMapObservable(new SearchPageMapper(this));
    }

    /** The category feed's picture step (CatalogTaskMapper kind 9) runs on each page of results. */
    @Override
    public Observable<List<ArticleItem>> enrich(List<ArticleItem> list) {
        return super.enrich(list).flatMap(new app.catalog2.CatalogTaskMapper(this, list));
    }

    @Override
    public HashMap<String, String> getParams() {
        return new SearchParams(this);
    }

    @Override
    public boolean isEndReached() {
        return this.endReached;
    }

    @Override
    public void reset() {
        this.offset = 0;
        // Both fields must go back together; otherwise a new search would start mid-way or report
        // the end at once.
        this.endReached = false;
    }

    @Override
    public String getViewType() {
        return "search";
    }
}
