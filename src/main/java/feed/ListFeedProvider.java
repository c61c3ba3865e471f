package feed;

import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.mylibrary.ArticleSection;
import com.evsanor.dravino.android.core.mylibrary.ArticleStore;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.articles.Article;
import articles.ArticleParser;
import io.reactivex.Observable;
import io.reactivex.Single;
import translation.TranslationLanguages;

/**
 * The feed of the text view of a downloaded issue (TextViewFeedView): every article of the issue,
 * page after page, as one list. The articles come from the issue's table of contents on the device
 * (the library item's article store, {@link #source}); their texts are then asked from the server
 * ("articles/GetItems"), in the language of the selected translation ({@link #languageCode}, null:
 * the issue's own language). The whole issue is one page of the feed.
 *
 * Callers also name it provider.FeedDataProvider.
 */
public class ListFeedProvider extends ArticleToolsBlock2 {
    /** How many article ids go into one text request. */
    static final int BATCH = 20;

    /** The issue shown. */
    public final Issue issue;
    /** The library item of the issue (its pages, current page and text options). */
    public final Newspaper newspaper;
    /** Reads the issue's articles from the library item. */
    public final IssueSource source;
    /** The issue's articles as read from the device, by id (the texts from the server are matched to them). */
    public final ArticleCache articleCache = new ArticleCache();
    /** The issue's articles of the last load, in reading order. */
    public final List<Article> loadedArticles = new ArrayList<>();
    /** The list must be loaded once more when it has been shown (set while a load is running). */
    public boolean reloadRequired;
    /** Language of the translation to show; null: the issue's own language. */
    public String languageCode;
    /** The current translation was chosen automatically (auto-translate), not by the reader. */
    public boolean autoTranslated;
    /** The articles of the current language have been loaded. */
    public boolean dataLoaded;

    public ListFeedProvider(Service service, Newspaper newspaper) {
        super(service);
        this.newspaper = newspaper;
        Issue issue = new Issue(newspaper.issueId, newspaper.cid, newspaper.title, newspaper.issueDate);
        issue.newspaper = newspaper;
        this.issue = issue;
        this.source = new IssueSource(newspaper, issue);
    }

    /** The library item of the issue (the same as {@link #newspaper}). */
    public Newspaper getMyLibraryItem() {
        return newspaper;
    }

    /** The loaded article on the library item's current page (as TextViewFeedView scrolls to it); null when none is loaded. */
    public Article getCurrentArticle() {
        synchronized (loadedArticles) {
            for (Article article : loadedArticles) {
                if (article.page != null && article.page.number == newspaper.getCurrentPageNumber()) {
                    return article;
                }
            }
        }
        return null;
    }

    /** The language the articles are shown in when a translation is selected; null when none is. */
    public TranslationLanguages.Entry getCurrentTranslation() {
        return TranslationLanguages.forCode(languageCode);
    }

    /** The issue's own language; null when the library item does not say. */
    public TranslationLanguages.Entry getOriginalTranslation() {
        return TranslationLanguages.forCode(newspaper.language);
    }

    @Override
    public String getViewType() {
        return "textview";
    }

    /** The whole issue is loaded at once: the feed ends once its articles are loaded. */
    @Override
    public boolean isEndReached() {
        return dataLoaded;
    }

    @Override
    public void reset() {
        dataLoaded = false;
    }

    /** The text requests carry the selected translation's language. */
    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        if (languageCode != null) {
            params.put("language", languageCode);
        }
        return params;
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        // An issue downloaded in an earlier run has no table of contents yet: it is read from its downloaded layout.
        return newspaper.fetchArticles(false).map(store -> source.load())
                .flatMap(this::loadTexts)
                .map(this::showArticles)
                .toObservable();
    }

    /** Asks the server for the texts of the issue's articles, BATCH ids a request. */
    Single<List<Article>> loadTexts(List<Article> local) {
        articleCache.fill(local);
        if (local.isEmpty()) {
            return Single.just(local);
        }
        List<Single<JsonElement>> requests = new ArrayList<>();
        for (int start = 0; start < local.size(); start += BATCH) {
            List<String> ids = new ArrayList<>();
            for (Article article : local.subList(start, Math.min(local.size(), start + BATCH))) {
                ids.add(article.getArticleId());
            }
            requests.add(fetchArticles(ids, getParams()));
        }
        return Single.zip(requests, pages -> merge(local, pages));
    }

    /**
     * The issue's articles in reading order: the server's copy of each where one came back (keeping
     * the issue, page and bookmark of the local one and its title when the server sent none), the
     * local one otherwise.
     */
    List<Article> merge(List<Article> local, Object[] pages) {
        Map<String, Article> received = new HashMap<>();
        for (Object page : pages) {
            for (Article article : ArticleParser.INSTANCE.apply((JsonElement) page)) {
                received.put(article.getArticleId(), article);
            }
        }
        List<Article> result = new ArrayList<>(local.size());
        for (Article article : local) {
            Article text = received.get(article.getArticleId());
            if (text == null) {
                result.add(article);
                continue;
            }
            text.issue = article.issue;
            text.page = article.page;
            text.bookmarked = article.bookmarked;
            if (text.title == null) {
                text.title = article.title;
            }
            result.add(text);
        }
        return result;
    }

    /** Keeps the loaded articles and gives one card per article (with the index of its page). */
    List<ArticleItem> showArticles(List<Article> articles) {
        synchronized (loadedArticles) {
            loadedArticles.clear();
            loadedArticles.addAll(articles);
        }
        dataLoaded = true;
        List<ArticleItem> cards = new ArrayList<>(articles.size());
        for (Article article : articles) {
            // The card knows the index of the article's page (1-based numbers): the article
            // selector opens there.
            cards.add(new feeditems.IndexedItem(article, article.page == null ? null : article.page.number - 1));
        }
        return cards;
    }

    /** Reads the articles of an issue from its library item's table of contents. */
    public static final class IssueSource {
        public final Newspaper item;
        public final Issue issue;

        public IssueSource(Newspaper item, Issue issue) {
            this.item = item;
            this.issue = issue;
        }

        /**
         * The issue's articles page after page, each told its issue and page; empty while the issue's
         * layout has not been read.
         */
        public List<Article> load() {
            ArticleStore store = item.articleStore;
            if (store == null) {
                return Collections.emptyList();
            }
            List<PageLayout> pages = store.getPages();
            List<ArticleSection> sections = store.getSections();
            List<Article> articles = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++) {
                PageLayout page = i < pages.size() ? pages.get(i) : null;
                for (Article article : sections.get(i).articles) {
                    article.issue = issue;
                    article.page = page;
                    articles.add(article);
                }
            }
            return articles;
        }
    }

    /** The issue's articles as read from the device, by id. */
    public static final class ArticleCache {
        private final Map<String, Article> articles = new LinkedHashMap<>();

        /** The issue's article with this id; null when the issue has none. */
        public synchronized Article findArticle(String id) {
            return articles.get(id);
        }

        synchronized void fill(List<Article> list) {
            articles.clear();
            for (Article article : list) {
                articles.put(article.getArticleId(), article);
            }
        }
    }
}
