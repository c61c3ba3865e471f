package account;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import app.articles.Article;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/** Checks on the account a service is used with. */
public final class AccountUtils {

    private AccountUtils() {
    }

    /**
     * A guest: the service has an account (a user name) but it was never registered (activated)
     * by the user. A guest may keep articles without signing in again.
     */
    public static boolean isGuest(Service service) {
        return service != null && service.hasAccount() && !service.isRegistered();
    }

    /**
     * Bookmarks the article on the service (the plain save, used when collections are off):
     * POST "v1/articles/{id}/bookmark/", the article form of the collections calls. The answer is
     * handed to onSaved on the main thread.
     */
    public static Single<JsonElement> bookmark(Service service, Article article, Consumer<? super JsonElement> onSaved) {
        ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/bookmark/", article.getId()));
        return request.post().observeOn(AndroidSchedulers.mainThread()).doOnSuccess(onSaved);
    }
}
