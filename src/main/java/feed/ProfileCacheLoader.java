/*
 * Reads the whole private "profile_feed_cache" file, the one ProfileFeedProvider.saveCache writes,
 * and parses it as a JSON array. A missing file or content that is not an array makes call()
 * throw.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

import app.injection.AppContext;
import app.io.StreamUtils;

public class ProfileCacheLoader implements Callable<JsonArray> {
    public ProfileCacheLoader(ProfileFeedProvider profileFeedProvider) {
    }

    @Override
    public JsonArray call() throws Exception {
        return new JsonParser().parse(StreamUtils.readAll(AppContext.getInstance().context.openFileInput("profile_feed_cache")).toString()).getAsJsonArray();
    }
}
