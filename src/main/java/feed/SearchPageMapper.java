/*
 * Maps one search answer into feed items. A non-empty Items array moves the provider's offset on
 * by one and is parsed with the search parameters. An empty or non-array Items marks the end, and
 * the first page gets a NoResultsItem in place of an EndOfFeedItem. An answer with no Items
 * becomes an IOException error.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import feed.model.EndOfFeedItem;
import feed.model.NoResultsItem;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.internal.operators.observable.ObservableJust;

public class SearchPageMapper implements io.reactivex.functions.Function {
    public final SearchFeedProvider parent;

    public SearchPageMapper(SearchFeedProvider searchFeedProvider) {
        this.parent = searchFeedProvider;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        Observable observable;
        if (asJsonObject.has("Items")) {
            JsonElement jsonElement2 = asJsonObject.get("Items");
            if (jsonElement2.isJsonArray() && jsonElement2.getAsJsonArray().size() > 0) {
                // The offset moves before parsing, so a page whose parsing later fails still
                // counts as consumed.
                this.parent.offset++;
                JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                SearchFeedProvider searchFeedProvider = this.parent;
                observable = searchFeedProvider.parseItems(asJsonArray, new SearchParams(searchFeedProvider)).toObservable();
            } else {
                this.parent.endReached = true;
                ArrayList arrayList = new ArrayList();
                // Example: an empty first answer (offset 0) shows NoResultsItem, while an empty
                // answer after three pages (offset 3) shows EndOfFeedItem.
                if (this.parent.offset == 0) {
                    arrayList.add(new NoResultsItem());
                } else {
                    arrayList.add(new EndOfFeedItem());
                }
                observable = new ObservableJust<>(arrayList);
            }
        } else {
            observable = new ObservableError<>(Functions.justCallable(new IOException("Something went wrong")));
        }
        return observable;
    }
}
