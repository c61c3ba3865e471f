package login;

import library.ArticleRequest;

/**
 * The answer of the authorization an access request runs again after a purchase
 * (app.callbacks3.CallbackDispatcher kind 5): the request's article is then delivered with the
 * purchase's outcome, or as failed when the authorization failed.
 */
public final class LoginCallback {

    private final ArticleRequest request;
    private final boolean success;

    public LoginCallback(ArticleRequest request, boolean success) {
        this.request = request;
        this.success = success;
    }

    /** The account was authorized again for the article of {@code params}. */
    public void onAuthorized(ArticleRequest.AuthParams params) {
        request.deliver(request.authManager, request.article, success, request.listener, request.options.value);
    }

    /** The authorization failed: the article is delivered as not bought. */
    public void onError(Throwable error) {
        error.printStackTrace();
        request.deliver(request.authManager, request.article, false, request.listener, request.options.value);
    }
}
