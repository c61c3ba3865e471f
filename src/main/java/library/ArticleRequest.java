package library;

import android.os.Bundle;

import app.articles.Article;
import app.callbacks3.CallbackDispatcher;
import app.callbacks3.DispatchingCallback;
import app.events.EventBus;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.net.AuthService;

import data.Purchase;
import events.IssueEvent;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

import login.LoginCallback;

/**
 * A request for an article of a library issue that the user may first have to buy. While it runs,
 * the library's issue events go to app.callbacks3.DispatchingCallback kind 2: once the issue of
 * {@link #issueReference} is downloaded the listener hears success and the request ends. The purchase
 * step reports to {@link #getPurchaseListener()} (app.callbacks3.CallbackDispatcher kind 5): after a
 * purchase the account is authorized again ({@link #authManager}, the XML service's "authorize") and
 * the article delivered; a failed purchase delivers it at once as not bought. Nothing here grants
 * access by itself.
 */
public class ArticleRequest {

    /** The issue the article is in: its publication cid and issue date. */
    public static class IssueReference {
        public final String cid;
        public final IssueDateInfo dateInfo;

        public IssueReference(String cid, IssueDateInfo dateInfo) {
            this.cid = cid;
            this.dateInfo = dateInfo;
        }
    }

    /** What an authorization is run for: the article and its issue. */
    public static class AuthParams {
        public final String articleId;
        public final String issueId;

        public AuthParams(String articleId, String issueId) {
            this.articleId = articleId;
            this.issueId = issueId;
        }
    }

    /** Makes the parameters of an authorization. */
    public static class ParamsFactory {
        public AuthParams create(String articleId, String issueId) {
            return new AuthParams(articleId, issueId);
        }
    }

    /** Authorizes the account at the request's service again (the XML "authorize" command, off the main thread). */
    public static class AuthManager {
        public final Service service;

        public AuthManager(Service service) {
            this.service = service;
        }

        public Disposable authorize(LoginCallback callback, AuthParams params) {
            return Completable.fromCallable(() -> AuthService.authorize(service))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> callback.onAuthorized(params), callback::onError);
        }
    }

    public final AuthManager authManager;
    public final Provider<ParamsFactory> paramsProvider = ParamsFactory::new;
    public final String articleId;
    public final String issueId;
    public final Article article;
    public final IssueReference issueReference;
    /** The options the article is delivered with. */
    public final ResultWrapper<Bundle> options;
    public Purchase.Listener listener;
    /** The issue events followed while the request runs. */
    public Disposable subscription;

    public ArticleRequest(Service service, Article article, String articleId, String issueId,
            IssueReference issueReference, Bundle options, Purchase.Listener listener) {
        this.authManager = new AuthManager(service);
        this.article = article;
        this.articleId = articleId;
        this.issueId = issueId;
        this.issueReference = issueReference;
        this.options = new ResultWrapper<>(options);
        this.listener = listener;
    }

    /** Starts following the library's issue events until the article's issue is downloaded. */
    public synchronized void start() {
        subscription = EventBus.instance.observe(IssueEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchingCallback(this));
    }

    /** Where the purchase step reports whether the article was bought. */
    public CallbackDispatcher getPurchaseListener() {
        return new CallbackDispatcher(this);
    }

    /** Hands the outcome to the listener and ends the request. */
    public void deliver(AuthManager auth, Article article, boolean success, Purchase.Listener listener, Bundle options) {
        if (listener != null) {
            listener.onComplete(success);
        }
        finish();
    }

    /** Ends the request: issue events are no longer followed and the listener is dropped. */
    public synchronized void finish() {
        listener = null;
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
