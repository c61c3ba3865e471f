package app.dravino.rx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.content.SearchViewModel;
import app.ui.callbacks.ServiceLocator;
import feed.ArticleCard;
import feed.ArticleItem;
import feed.SearchFeedProvider;
import feed.SearchParams;
import io.reactivex.functions.Function;

/**
 * The search screen's v1 article search (search/GetArticles): turns one reply into article items the
 * way the search feed reads that reply ({@link feed.SearchPageMapper}): the entries of its "Items"
 * array name their articles by RegionId, and the articles are fetched by those ids, given the feeds'
 * pictures and listed in the reply's order. A reply without "Items", or with none, gives no items.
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
        List<String> order = new ArrayList<>();
        for (JsonElement entry : entries) {
            JsonElement id = entry.isJsonObject() ? entry.getAsJsonObject().get("RegionId") : null;
            order.add(id == null || id.isJsonNull() ? null : id.getAsString());
        }
        // The request runs on the search's io thread, so the article fetch and the feed's picture step
        // (SearchFeedProvider.enrich) are awaited here.
        SearchFeedProvider provider = new SearchFeedProvider(ServiceLocator.getCurrent(), null);
        List<ArticleItem> found = provider.parseItems(entries, new SearchParams(provider)).toObservable()
                .flatMap(provider::enrich).blockingFirst();
        // The articles are fetched by the set of their ids, which keeps no order: they are listed in
        // the reply's order (the order the search was asked in), an article it doesn't name last.
        List<ArticleItem> sorted = new ArrayList<>(found);
        sorted.sort(Comparator.comparingInt(item -> {
            int index = item instanceof ArticleCard ? order.indexOf(((ArticleCard) item).article.getId()) : -1;
            return index < 0 ? Integer.MAX_VALUE : index;
        }));
        return sorted;
    }
}
