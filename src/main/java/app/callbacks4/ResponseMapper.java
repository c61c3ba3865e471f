/*
 * Provides another kind-switched RxJava Function, with static instances naming the kinds. What
 * each instance returns: itemsMapper, the shared empty Completable; idsMapper, the reply's "items"
 * member; emptyMapper, the "CID" strings of an array; voteMapper, a new ContentInfo; errorMapper,
 * a parsed item list; mapMapper, an empty map.
 */
package app.callbacks4;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import content.ContentInfo;
import parsers.ItemListParser;

import java.util.ArrayList;
import java.util.HashMap;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public static final ResponseMapper itemsMapper = new ResponseMapper(0);
    public static final ResponseMapper idsMapper = new ResponseMapper(1);
    public static final ResponseMapper emptyMapper = new ResponseMapper(2);
    public static final ResponseMapper voteMapper = new ResponseMapper(3);
    public static final ResponseMapper errorMapper = new ResponseMapper(4);
    public static final ResponseMapper mapMapper = new ResponseMapper(5);
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                // The input is ignored; the result is the shared Completable that completes
                // immediately.
                return io.reactivex.internal.operators.completable.CompletableEmpty.INSTANCE;
            case 1:
                // Gives null when "items" is absent. Input that is not a JSON object throws.
                return ((JsonElement) obj).getAsJsonObject().get("items");
            case 2:
                {
                    JsonElement jsonElement = (JsonElement) obj;
                    Object result;
                    // Anything other than an array maps to kotlin.collections.EmptyList.INSTANCE rather than a list.
                    if (jsonElement.isJsonArray()) {
                        JsonArray jsonArray = jsonElement.getAsJsonArray();
                        ArrayList cids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
                        result = cids;
                        for (JsonElement item : jsonArray) {
                            // Example: [{"CID":"x"},{"CID":"y"}] gives ["x","y"]. An element
                            // without "CID" throws. The list is presized to the array's size.
                            cids.add(item.getAsJsonObject().get("CID").getAsString());
                        }
                    } else {
                        result = kotlin.collections.EmptyList.INSTANCE;
                    }
                    return result;
                }
            case 3:
                return new ContentInfo();
            case 4:
                // Same parsing as JsonMapper.itemsMapper; the input must be a JSON array.
                return ItemListParser.parse(((JsonElement) obj).getAsJsonArray(), true);
            default:
                // mapMapper (kind 5) and any unknown kind get a new empty map.
                return new HashMap<>(0);
        }
    }
}
