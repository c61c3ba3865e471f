/*
 * Wraps another feed provider and gives it an offline fallback backed by an SQLite "articles"
 * table, with rows tagged by cacheFileName. Online, load() simply delegates to the wrapped
 * provider. Offline, it reads the cached rows through CachedArticlesLoader and converts them with
 * the wrapped provider's convertToFlowObjects. saveCache() writes a page of article JSON in one
 * transaction, and handleArticle() saves single articles on the io scheduler. The constructor
 * hooks a DispatchingCallback into the wrapped provider, so the wrapper should be built before
 * anything else sets that callback.
 */
package feed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.Service;

import java.io.IOException;
import java.util.List;

import app.articles.Article;
import articles.ArticleParser;
import app.cache.ArticleCacheDatabase;
import app.callbacks3.DispatchingCallback;
import app.callbacks4.CatalogMapper;
import app.dispatch.CachedArticlesLoader;
import app.injection.AppContext;
import app.json.JsonFields;
import app.tasks2.SaveArticleTask;
import app.ui.CallbackDispatcher;
import app.util.NetworkState;
import feed.ArticleItem;
import io.reactivex.Observable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

public final class CachedFeedProvider<T extends ArticleToolsBlock2> extends ArticleToolsBlock2 {
    public boolean cacheLoaded;
    public final ArticleCacheDatabase cacheDb;
    public final String cacheFileName;
    public final T provider;

    public CachedFeedProvider(T t, String cacheFileName) {
        super(t.service);
        this.provider = t;
        this.cacheFileName = cacheFileName;
        DatabaseHelper databaseHelper = AppContext.getInstance().databaseHelper;
        this.cacheDb = new ArticleCacheDatabase(databaseHelper);
        // Assigning here replaces any articleCallback the wrapped provider already had.
        t.articleCallback = new DispatchingCallback(this);
    }

    public final void saveArticles(JsonArray json) {
        ArticleCacheDatabase cacheDb = this.cacheDb;
        String cacheFileName = this.cacheFileName;
        SQLiteDatabase database = cacheDb.databaseHelper.getDatabase();
        // All inserts share one transaction; endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached and otherwise rolls every row back.
        database.beginTransaction();
        try {
            try {
                for (JsonElement next : json) {
                    try {
                        // The article is parsed only to check its blocks and read its id; what is
                        // stored is the element's full JSON text.
                        Article article = ArticleParser.parse(JsonFields.getObject(next, "Data", "data"));
                        if (!article.blocks.isEmpty()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("article_id", article.getId());
                            contentValues.put("collection_id", cacheFileName);
                            contentValues.put("article_json", next.toString());
                            database.insertOrThrow("articles", null, contentValues);
                            continue;
                        }
                    } catch (Throwable unused) {
                        continue;
                    }
                    // skips an article without blocks and goes on with the rest
                    continue;
                }
                // Rows inserted for every article with blocks are
                // committed.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // An exception outside the per-element catch skips setTransactionSuccessful, so
                // endTransaction rolls back everything this call inserted.
                e.printStackTrace();
            }
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Observable<List<ArticleItem>> load() {
        if (!NetworkState.isOnline()) {
            T t = this.provider;
            CachedArticlesLoader loader = new CachedArticlesLoader(this);
            // Offline path: the cached rows are converted by the wrapped provider, handed to
            // CallbackDispatcher on success, and any error is replaced through ERROR_IGNORER
            // instead of being propagated.
            return t.convertToFlowObjects(new SingleFromCallable<>(loader)).doOnSuccess(new CallbackDispatcher(this)).onErrorReturn(CatalogMapper.ERROR_IGNORER).toObservable();
        } else {
            return this.provider.load();
        }
    }

    @Override
    public String getViewType() {
        return this.provider.getViewType();
    }

    @Override
    public boolean isEndReached() {
        // Example: offline with cacheLoaded true gives true at once; online, or offline before the
        // cache has loaded, the answer is whatever the wrapped provider reports.
        return (!NetworkState.isOnline() && this.cacheLoaded) || this.provider.isEndReached();
    }

    @Override
    public void saveCache(JsonArray json, int i, int i2) {
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            saveArticles(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleArticle(Article article) {
        // Fire-and-forget: the save runs on the io scheduler with no result or error handler, and
        // the method reports true without waiting for it.
        new SingleFromCallable<>(new SaveArticleTask(this, article)).subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    @Override
    public void reset() {
        this.provider.reset();
    }

    @Override
    public void attach(Service service) {
        // Both this wrapper and the wrapped provider must point at the same service, so the new
        // one is set on each.
        this.service = service;
        this.provider.attach(service);
    }
}
