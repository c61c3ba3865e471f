package feed;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks4.HomeFeedApi;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The home feed (the smart flow's top news, HomeFeedView): the server's v1/homefeed/items, paged by
 * token (AbstractFeedProvider: "0" is the first page), each page asked with the article the feed opens
 * with (injectArticleId, which the server puts first). Each answer holds the page's "items" (the
 * articles, read like any article entry) and, while more are left, the next page's token
 * ("nextToken"); an answer without one ends the feed.
 */
public class HomeFeedProvider extends AbstractFeedProvider {
    /** Items asked for per page. */
    public static final int PAGE_SIZE = 20;

    /** The article the feed is asked with first (a news_feed link's article: the request's injectArticleId); null: none. */
    public final String injectArticleId;

    public HomeFeedProvider(Service service, String injectArticleId) {
        super(service);
        this.injectArticleId = injectArticleId;
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        boolean first = "0".equals(token);
        // direction 0 asks for the newest page, 1 for the one after the token.
        return HomeFeedApi.buildHomefeedRequest(first ? 0 : 1, first ? null : token, injectArticleId, PAGE_SIZE, true)
                .observeOn(Schedulers.computation())
                .flatMap(this::readPage)
                .toObservable();
    }

    /** A page's items; keeps the next page's token, or marks the end when there is none. */
    Single<List<ArticleItem>> readPage(JsonElement answer) {
        JsonObject page = answer != null && answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        JsonElement next = page.get("nextToken");
        if (next == null || next.isJsonNull()) {
            exhausted = true;
        } else {
            token = next.getAsString();
        }
        JsonElement items = page.get("items");
        if (items == null || !items.isJsonArray()) {
            return Single.just(new ArrayList<>());
        }
        return parseItems(items.getAsJsonArray(), new HashMap<>());
    }

    @Override
    public String getViewType() {
        return "homefeed";
    }

    @Override
    public void reset() {
        super.reset();
        exhausted = false;
    }
}
