/*
 * Provides one RxJava Function whose behaviour is chosen by kind; the static instances name each
 * kind, so callers pass, for example, JsonMapper.emptyListMapper to onErrorReturn. The kinds turn
 * JSON into parsed collection items, vote counts or an item list, wrap a url string in an image
 * ContentItem builder, unwrap a ResultHolder, or keep only the radio entries that have audio. Any
 * other kind returns an empty map.
 */
package app.callbacks4;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import api.CollectionItem;
import content.ContentItem;
import app.articles.Article;
import parsers.ItemListParser;
import app.radio.model.ArticleEntry;
import results.ResultHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class JsonMapper implements io.reactivex.functions.Function {
    public static final JsonMapper listMapper = new JsonMapper(0);
    public static final JsonMapper emptyListMapper = new JsonMapper(1);
    public static final JsonMapper voteCountsMapper = new JsonMapper(2);
    /** {@link #voteCountsMapper} under the name the article popup reads. */
    public static final JsonMapper voteCounts = voteCountsMapper;
    public static final JsonMapper itemsMapper = new JsonMapper(3);
    public static final JsonMapper stringToImageMapper = new JsonMapper(4);
    public static final JsonMapper imageMapper = new JsonMapper(5);
    public static final JsonMapper radioArticlesMapper = new JsonMapper(6);
    public static final JsonMapper fallbackMapper = new JsonMapper(7);
    public final int kind;

    public JsonMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                JsonElement jsonElement = (JsonElement) obj;
                // Input that is not an array yields an empty list rather than an error.
                if (jsonElement.isJsonArray()) {
                    for (JsonElement item : jsonElement.getAsJsonArray()) {
                        arrayList.add(CollectionItem.Parser.parse(item));
                    }
                }
                return arrayList;
            case 1:
                // The input is ignored. A new JsonArray is returned on each call, so one caller's
                // changes never reach another.
                return new JsonArray();
            case 2:
                JsonObject asJsonObject = ((JsonElement) obj).getAsJsonObject();
                // Example: {"Vote":1,"LikeItVotes":5,"HateItVotes":2} gives [1,5,2]. A missing key
                // makes get return null, and getAsInt then throws.
                return new int[]{
                        asJsonObject.get("Vote").getAsInt(),
                        asJsonObject.get("LikeItVotes").getAsInt(),
                        asJsonObject.get("HateItVotes").getAsInt()
                };
            case 3:
                // The input must be a JSON array; getAsJsonArray throws on anything else.
                return ItemListParser.parse(((JsonElement) obj).getAsJsonArray(), true);
            case 4:
                ContentItem.Builder builder = new ContentItem.Builder();
                builder.setType("image");
                builder.setUrl((String) obj);
                // Returns the builder itself, not a built item, so the caller finishes and builds
                // it.
                return builder;
            case 5:
                return ((ResultHolder) obj).value;
            case 6:
                List list = (List) obj;
                ArrayList arrayList2 = new ArrayList();
                for (Object next : list) {
                    ArticleEntry articleEntry = (ArticleEntry) next;
                    Article article = articleEntry.article;
                    // Entries with no article, or with a null or empty audioUrl, are dropped; the
                    // rest keep their order.
                    if (!TextUtils.isEmpty(article == null ? null : article.audioUrl)) {
                        arrayList2.add(next);
                    }
                }
                return kotlin.collections.CollectionsKt.toList(arrayList2);
            default:
                // fallbackMapper (kind 7) and any unknown kind land here and get a new empty map.
                return new HashMap(0);
        }
    }
}
