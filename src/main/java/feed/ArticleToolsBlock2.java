package feed;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.articles.Article;
import app.feed.AdFormat;
import app.feed.AdPlacement;
import app.feed.AdUnit;
import app.feed.GiftItem;
import app.injection.AppContext;
import feeditems.AdItem;
import feeditems.SeparatorItemData;
import gifts.Gift;
import articles.ArticleParser;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A feed's items, loaded page by page (the feed provider). Subclasses say how a page is loaded
 * (load), whether the feed has ended and how it starts over; this class keeps what was loaded so
 * far (items, and the articles among them), hands each article to handleArticle, and shares one
 * running page load between the adapters that ask for it (the pending load).
 */
public abstract class ArticleToolsBlock2 {
    /** The service the feed is loaded from. */
    public Service service;
    /**
     * Receives each raw page the feed loads (page, offset, count) in place of this feed's own
     * saveCache: a CachedFeedProvider wrapping this feed sets it to store the page. Null: saveCache.
     */
    @SuppressWarnings("rawtypes")
    public io.reactivex.functions.Function3 articleCallback;

    /** The feed's items loaded so far (guarded by itself). */
    public final List<ArticleItem> items = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private Observable<List<ArticleItem>> pending;
    /** Counts the feed's restarts (release); a page load started before one is dropped. */
    private volatile int generation;

    public ArticleToolsBlock2(Service service) {
        this.service = service;
    }

    /** Loads the feed's next page. */
    public abstract Observable<List<ArticleItem>> load();

    /** The feed's view type, sent with its article requests ("bookmarks", "profile", "search", ...). */
    public abstract String getViewType();

    /** The feed has no more pages. */
    public abstract boolean isEndReached();

    /** Goes back to the first page. */
    public abstract void reset();

    /** Extra query parameters of the feed's article requests. */
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    /** Moves the feed to another service. */
    public void attach(Service service) {
        this.service = service;
    }

    /** Completes a page's items before they are shown (related data); as they are by default. */
    public Observable<List<ArticleItem>> enrich(List<ArticleItem> list) {
        return Observable.just(list);
    }

    /** Keeps a page's raw articles for offline reading; feeds with a cache override it. */
    public void saveCache(JsonArray json, int offset, int count) {
    }

    /** An article the feed loaded; true when it was taken care of. Feeds that store articles override it. */
    public boolean handleArticle(Article article) {
        return false;
    }

    /**
     * The next page, shared: while a load runs, every caller gets that load. The page is added
     * to the feed's items when it arrives.
     */
    public synchronized Observable<List<ArticleItem>> observeItems() {
        if (pending == null) {
            final int gen = generation;
            pending = loadNextPage().doFinally(() -> {
                synchronized (this) {
                    if (gen == generation) {
                        pending = null;
                    }
                }
            }).cache();
        }
        return pending;
    }

    /** Loads the next page, completes it (enrich) and adds it to the feed's items. */
    public Observable<List<ArticleItem>> loadNextPage() {
        final int gen = generation;
        return load().flatMap(this::enrich).doOnNext(page -> {
            synchronized (items) {
                if (gen == generation) {
                    appendItems(page);
                }
            }
        });
    }

    /** Drops the running page load (the next request starts a new one). */
    public synchronized void clearPending() {
        pending = null;
    }

    /**
     * Adds a page's items to the feed; the articles among them go to handleArticle.
     */
    public void appendItems(List<ArticleItem> page) {
        synchronized (items) {
            for (ArticleItem item : page) {
                items.add(item);
                if (item instanceof ArticleCard && ((ArticleCard) item).article != null) {
                    Article article = ((ArticleCard) item).article;
                    articles.add(article);
                    deliver(article);
                }
            }
        }
    }

    /** appendItems for a page of unknown element type (each element is a feed item). */
    public void appendItems(java.util.Collection<?> page) {
        List<ArticleItem> list = new ArrayList<>(page.size());
        for (Object o : page) {
            list.add((ArticleItem) o);
        }
        appendItems(list);
    }

    private void deliver(Article article) {
        handleArticle(article);
    }

    /** The feed's items loaded so far. */
    public List<ArticleItem> getItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /** {@link #getItems()} under the name the radio's article list reads (app.catalog2.CatalogCallable kind 4). */
    public List<ArticleItem> getLoadedData() {
        return getItems();
    }

    /** The articles among the feed's items, in feed order. */
    public List<Article> getArticles() {
        synchronized (items) {
            return new ArrayList<>(articles);
        }
    }

    /** Removes the item with this key (an article's key or a link's url). */
    public void removeItem(String key) {
        synchronized (items) {
            for (Iterator<ArticleItem> it = items.iterator(); it.hasNext(); ) {
                ArticleItem item = it.next();
                if (key != null && key.equals(item.getItemKey())) {
                    it.remove();
                }
            }
            for (Iterator<Article> it = articles.iterator(); it.hasNext(); ) {
                Article article = it.next();
                if (key != null && key.equals(article.getKey())) {
                    it.remove();
                }
            }
        }
    }

    /** Starts the feed over: no items, no running load, first page. */
    public void refresh() {
        release();
        reset();
    }

    /** Drops what the feed holds (its items and running load). */
    public void release() {
        synchronized (this) {
            generation++;
            clearPending();
        }
        synchronized (items) {
            items.clear();
            articles.clear();
        }
    }

    /**
     * Turns a page of raw entries into feed items, in the page's order: an entry's "type" says what
     * it is: "section" a section's header (its "title", and its "slug" as the key), "gift" a gift
     * campaign's card, "channel" a channel's header (its "id", and its profile: "name", "imageId",
     * "IsFollowing"), "ad" an ad slot (the banner unit "adUnitId", else the ad configuration's banner
     * unit of its "placement"; none: no slot); any other entry is an article (its card).
     */
    public Single<List<ArticleItem>> convertToFlowObjects(Single<JsonArray> page) {
        return page.map(json -> {
            List<ArticleItem> cards = new ArrayList<>();
            for (JsonElement element : json) {
                JsonObject entry = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                String type = String.valueOf(text(entry, "type"));
                if ("section".equals(type)) {
                    cards.add(new SeparatorItemData(text(entry, "slug"), text(entry, "title")));
                } else if ("gift".equals(type)) {
                    cards.add(new GiftItem(new Gift(entry)));
                } else if ("channel".equals(type)) {
                    app.channels.Channel channel = new app.channels.Channel();
                    channel.info = social.ProfileInfo.fromJson(entry);
                    channel.subscription.subscribed = channel.info.subscribed;
                    cards.add(new app.channels.ChannelItem(text(entry, "id"), channel, false));
                } else if ("ad".equals(type)) {
                    AdPlacement placement = AdPlacement.Companion.fromValue(String.valueOf(text(entry, "placement")));
                    AdUnit unit = entry.has("adUnitId")
                            ? new AdUnit.DefaultAdUnit(text(entry, "adUnitId"), placement, AdFormat.BANNER)
                            : AppContext.getInstance().adManager.findAd(placement, AdFormat.BANNER);
                    if (unit != null) {
                        cards.add(new AdItem(unit));
                    }
                } else {
                    JsonArray single = new JsonArray();
                    single.add(element);
                    for (Article article : ArticleParser.INSTANCE.apply(single)) {
                        cards.add(new ArticleCard(article));
                    }
                }
            }
            return cards;
        });
    }

    private static String text(JsonObject entry, String name) {
        JsonElement value = entry.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The feed items of a page of raw articles; params are the page's request parameters. */
    public Single<List<ArticleItem>> parseItems(JsonArray json, HashMap<String, String> params) {
        return convertToFlowObjects(Single.just(json));
    }

    /**
     * The feed items of a page of raw items: parseItems under the name the page mappers of
     * ResponseMapper call (a feed that overrides parseItems is used the same way here).
     */
    public Single<List<ArticleItem>> loadItems(JsonArray json, HashMap<String, String> params) {
        return parseItems(json, params);
    }

    /** Reads the articles of a raw page and hands each one to handleArticle; the page goes to articleCallback or saveCache. */
    @SuppressWarnings("unchecked")
    public void fillArticles(JsonArray json, int offset, int count) {
        if (articleCallback != null) {
            try {
                articleCallback.apply(json, offset, count);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            saveCache(json, offset, count);
        }
        for (Article article : ArticleParser.INSTANCE.apply(json)) {
            deliver(article);
        }
    }

    /** Fetches articles by id ("articles/GetItems") for this feed's view type. */
    public Single<JsonElement> fetchArticles(Collection<String> ids, Map<String, String> params) {
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append(id).append(',');
        }
        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        request.uriBuilder.appendQueryParameter("articles", list.toString());
        request.uriBuilder.appendQueryParameter("pages", "");
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll");
        String viewType = getViewType();
        request.uriBuilder.appendQueryParameter("viewType", viewType == null ? "" : viewType);
        Map<String, String> extra = params != null ? params : Collections.emptyMap();
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            request.addParameter(entry.getKey(), entry.getValue());
        }
        return request.get();
    }
}
