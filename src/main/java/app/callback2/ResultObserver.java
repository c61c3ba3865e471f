/*
 * Callback contract for a result stream: subscription handle, results, completion or error.
 */
package app.callback2;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {

    void onSubscribe(Disposable d);

    void onNext(T result);

    void onComplete();

    void onError(Throwable error);

}
