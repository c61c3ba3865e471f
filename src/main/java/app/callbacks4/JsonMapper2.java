package app.callbacks4;

import app.config.RemoteConfig;
import io.reactivex.functions.Function;
import json.JsonHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Three shared, stateless instances. Any flag other than 0 or 1 parses remote config.
 */
public final class JsonMapper2 implements Function {
    public final int _flag;

    public static final JsonMapper2 urlGetter = new JsonMapper2(0);
    public static final JsonMapper2 tokenGetter = new JsonMapper2(1);
    public static final JsonMapper2 configParser = new JsonMapper2(2);
    /** Parses the JSON text of the offline post draft (data.DataManager) into the draft's JSON tree. */
    public static final JsonMapper2 INSTANCE = new JsonMapper2(3);

    @Override
    public final Object apply(Object arg) {
        switch (_flag) {
            case 0: {
                JsonElement json = (JsonElement) arg;
                // If "url" is absent, get returns null and getAsString throws
                // NullPointerException. A non-object response throws as well.
                return json.getAsJsonObject().get("url").getAsString();
            }
            case 1: {
                JsonElement e = (JsonElement) arg;
                Object error = HomeFeedApi.CACHE_LOCK;
                // A missing token yields "".
                return JsonHelper.optString(e, "token", "");
            }
            case 3: {
                // The draft as it was stored; malformed text ends the load with the parser's error.
                return com.google.gson.JsonParser.parseString((String) arg);
            }
            default: {
                String jsonStr = (String) arg;
                // A new Gson is created per call. A null input string makes fromJson return null.
                return new Gson().fromJson(jsonStr, RemoteConfig.class);
            }
        }
    }

    public JsonMapper2(int flag) {
        _flag = flag;
    }
}
