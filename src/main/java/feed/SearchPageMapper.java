package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import feed.model.EndOfFeedItem;
import feed.model.NoResultsItem;

/**
 * Turns one search response into items, and keeps offset and endReached up to date.
 */
public class SearchPageMapper implements am.h_2 {
    public final SearchFeedProvider parent;

    public SearchPageMapper(SearchFeedProvider searchFeedProvider) {
        this.parent = searchFeedProvider;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        xl.p_2 observable;
        if (asJsonObject.has("Items")) {
            JsonElement jsonElement2 = asJsonObject.get("Items");
            if (jsonElement2.isJsonArray() && jsonElement2.getAsJsonArray().size() > 0) {
                // offset counts pages received, not items, and is passed as the page position of
                // the next search.
                this.parent.offset++;
                JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                SearchFeedProvider searchFeedProvider = this.parent;
                observable = searchFeedProvider.parseItems(asJsonArray, new SearchParams(searchFeedProvider)).B();
            } else {
                // An empty or non-array "Items" ends the search.
                this.parent.endReached = true;
                ArrayList arrayList = new ArrayList();
                // With no page received yet, the result is NoResultsItem, otherwise EndOfFeedItem.
                if (this.parent.offset == 0) {
                    arrayList.add(new NoResultsItem());
                } else {
                    arrayList.add(new EndOfFeedItem());
                }
                observable = new jm.u_2<>(arrayList);
            }
        } else {
            // A response with no "Items" key becomes an IOException error.
            observable = new jm.j_2<>(new cm.a_2.k_2<>(new IOException("Something went wrong")));
        }
        return observable;
    }
}
