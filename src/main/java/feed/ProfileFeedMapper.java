/*
 * Turns one profile feed answer into the list single the feed expects. An empty FeedItems array
 * marks the provider exhausted and yields a lone EndOfFeedItem. A non-empty array stores the
 * answer's Token for the next request and parses the items through the provider with the profile's
 * query parameters. An answer without a FeedItems array becomes an IOException error.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;

import feed.model.EndOfFeedItem;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleJust;

public class ProfileFeedMapper implements io.reactivex.functions.Function {
    public final ProfileFeedLoader parent;

    public ProfileFeedMapper(ProfileFeedLoader profileFeedLoader) {
        this.parent = profileFeedLoader;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
        if (asJsonObject.has("FeedItems")) {
            JsonElement jsonElement2 = asJsonObject.get("FeedItems");
            if (jsonElement2.isJsonArray()) {
                JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                // Example: {"FeedItems": []} sets exhausted, so isEndReached() turns true, and the
                // token is left as it was.
                if (asJsonArray.size() == 0) {
                    this.parent.provider.exhausted = true;
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new EndOfFeedItem());
                    return new SingleJust<>(arrayList);
                }
                // The token advances only when items came back, so the next ProfileFeedLoader call
                // asks from where this page ended.
                this.parent.provider.token = asJsonObject.get("Token").getAsString();
                ProfileFeedProvider profileFeedProvider = this.parent.provider;
                return profileFeedProvider.parseItems(asJsonArray, new ProfileQueryParams(profileFeedProvider));
            }
        }
        return new SingleError<>(Functions.justCallable(new IOException("Something went wrong")));
    }
}
