package app.dravino.rx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.content.SearchViewModel;
import app.ui.callbacks.ServiceLocator;
import feed.ArticleItem;
import feed.SearchFeedProvider;
import feed.SearchParams;
import io.reactivex.functions.Function;

/**
 * The search screen's v1 article search (search/GetArticles): turns one reply into article items the
 * way the search feed reads that reply ({@link feed.SearchPageMapper}): the entries of its "Items"
 * array name their articles by RegionId, and the articles are fetched by those ids. A reply without
 * "Items", or with none, gives no items.
 */
public final class SearchResultMapper implements Function<JsonElement, List<ArticleItem>> {
    public final SearchViewModel viewModel;

    public SearchResultMapper(SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<ArticleItem> apply(JsonElement reply) {
        JsonObject object = reply.getAsJsonObject();
        JsonElement items = object.get("Items");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return new ArrayList<>();
        }
        JsonArray entries = items.getAsJsonArray();
        // The request runs on the search's io thread, so the article fetch is awaited here.
        SearchFeedProvider provider = new SearchFeedProvider(ServiceLocator.getCurrent(), null);
        return provider.parseItems(entries, new SearchParams(provider)).blockingGet();
    }
}
