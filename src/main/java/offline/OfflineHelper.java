package offline;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.io.File;

import app.articles.Article;
import app.injection.AppContext;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import stores.JsonStore;

/**
 * Saving an article of a collection for offline reading: its full answer from the server
 * ("v1/articles/{id}", the path ArticleRequests.getArticle reads) is kept on disk in the app's
 * JsonStore folder "offline_articles", under the article's id.
 */
public final class OfflineHelper {

    private OfflineHelper() {
    }

    /** The folder the saved articles are kept in. */
    public static JsonStore store() {
        return new JsonStore(new File(AppContext.getInstance().context.getFilesDir(), "offline_articles"));
    }

    /** Saved articles belong to the reader's account on the service: without one, nothing can be saved. */
    public static boolean isOfflineSupported(Service service) {
        return service != null && service.hasAccount();
    }

    /**
     * Loads the article's full answer and keeps it; the article is then marked saved and
     * {@code onSaved} runs on the main thread. The Single gives the article.
     */
    public static Single<Article> saveOffline(Service service, Article article, Function0<Unit> onSaved) {
        ApiRequest request = new ApiRequest(service, "v1/articles/" + article.getId());
        request.uriBuilder.appendQueryParameter("confirm", "true");
        request.uriBuilder.appendQueryParameter("articleFields", Integer.toString(Integer.MAX_VALUE));
        return request.get()
                .observeOn(Schedulers.io())
                .map((JsonElement json) -> {
                    store().write(article.getId(), json);
                    article.saved = true;
                    return article;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(saved -> onSaved.invoke());
    }
}
