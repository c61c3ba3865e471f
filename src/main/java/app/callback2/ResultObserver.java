package app.callback2;

/**
 * Callbacks for a result source: a subscription handle, each result, completion or an error.
 */
public interface ResultObserver<T> {

    void onSubscribe(SubscriptionHandle d);

    void onNext(T result);

    void onComplete();

    void onError(Throwable error);

}
