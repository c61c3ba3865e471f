/*
 * Produces values for Callable-based streams by kind. Kind 0 parses a fixed gift document written
 * into the code. Any other kind rebuilds the home feed from two files in the app's private
 * storage. That path reads the cached item list, adds the related stories list when its file
 * exists, and returns both in one JSON object, so consumers get the same shape whether or not
 * related stories were cached. File errors surface as IOException from call.
 */
package app.callbacks4;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.injection.AppContext;
import gifts.Gift;
import app.dravino.rx.JsonUtils;
import app.io.StreamUtils;

public final class CacheLoader implements Callable {

    /**
     * Instances differ only by kind, and every kind other than 0 takes the home feed path.
     */
    public static final CacheLoader SAMPLE_GIFT = new CacheLoader(0);
    public static final CacheLoader HOMEFEED_CACHE_LOADER = new CacheLoader(1);

    public final int kind;
    public CacheLoader(int i) { kind = i; }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0: {
                // Fixed sample gift payload, parsed again on every call, so each caller gets its
                // own Gift.
                String json =
                    "{\n" +
                    "    \"campaignId\": 16815165,\n" +
                    "    \"giftItem\": {\n" +
                    "        \"giftType\": 1,\n" +
                    "        \"key\": \"9d16:20180501\",\n" +
                    "        \"claimKey\": \"9d16:20180501\",\n" +
                    "        \"cid\": \"9d16\",\n" +
                    "        \"issueKey\": \"9d162018050100000000001001\",\n" +
                    "        \"issueDate\": \"2018-05-01T00:00:00\",\n" +
                    "        \"firstPage\": {\n" +
                    "            \"width\": 567,\n" +
                    "            \"height\": 774\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"owner\": {\n" +
                    "        \"profileId\": \"SampleUser\",\n" +
                    "        \"nickname\": \"SampleUser\",\n" +
                    "        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n" +
                    "        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n" +
                    "    },\n" +
                    "    \"user\": {\n" +
                    "        \"claimed\": false,\n" +
                    "        \"hasAccess\": false,\n" +
                    "        \"following\": false,\n" +
                    "        \"canManage\": false,\n" +
                    "        \"canShare\": true\n" +
                    "    },\n" +
                    "    \"offer\": {\n" +
                    "        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n" +
                    "        \"text\": \"Please follow us on Demoline and receive a gift\",\n" +
                    "        \"motto\": null\n" +
                    "    },\n" +
                    "    \"theme\": {\n" +
                    "        \"cover\": {\n" +
                    "            \"fileId\": null\n" +
                    "        },\n" +
                    "        \"colors\": {\n" +
                    "            \"background\": \"#ecb29c\",\n" +
                    "            \"text\": null,\n" +
                    "            \"buttons\": \"#7814df\"\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"claims\": {\n" +
                    "        \"remaining\": 9\n" +
                    "    },\n" +
                    "    \"status\": 40,\n" +
                    "    \"videoAd\": {\n" +
                    "        \"provider\": \"YouTube\",\n" +
                    "        \"parameters\": {\n" +
                    "            \"videoId\": \"Wdnk8F7nXIc\"\n" +
                    "        },\n" +
                    "        \"minWatchingTime\": 10\n" +
                    "    },\n" +
                    "    \"placement\": {\n" +
                    "        \"homeFeed\": true,\n" +
                    "        \"articleLanding\": true,\n" +
                    "        \"ownerChannel\": true\n" +
                    "    }\n" +
                    "}";
                JsonObject res = new JsonParser().parse(json).getAsJsonObject();
                // The object is normalized in place before the Gift is built, as ContentMapper
                // does for gift responses.
                JsonUtils.normalize(res);
                return new Gift(res);
            }
            default: {
                StringBuilder homefeed;
                StringBuilder relatedStories = null;
                Context context = AppContext.get().context;

                // The home feed file is required: openFileInput throws FileNotFoundException, an
                // IOException, when it is absent.
                FileInputStream in = context.openFileInput("homefeed_cache");
                homefeed = StreamUtils.readToBuilder(in);

                // The related stories file is optional, so its existence is checked first instead
                // of letting openFileInput throw.
                File f = context.getFileStreamPath("related_stories_cache");
                if (f != null && f.exists()) {
                    FileInputStream relatedIn = context.openFileInput("related_stories_cache");
                    relatedStories = StreamUtils.readToBuilder(relatedIn);
                }

                JsonElement items = new JsonParser().parse(homefeed.toString());
                JsonObject result = new JsonObject();
                // The cached home feed must be a JSON array, and any other content makes
                // getAsJsonArray throw IllegalStateException.
                result.add("items", items.getAsJsonArray());
                if (relatedStories != null) {
                    JsonArray stories = new JsonParser().parse(relatedStories.toString()).getAsJsonArray();
                    result.add("relatedStories", stories);
                } else {
                    // Without a related stories file an empty array is stored, so "relatedStories"
                    // is always present.
                    result.add("relatedStories", new JsonArray());
                }

                return result;
            }
        }
    }
}
