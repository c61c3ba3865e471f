package app.completion;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * A task whose values the given source emits when it is subscribed to, once per subscriber
 * (app.callbacks4.RequestFunction builds one for the publications feed's blocks).
 */
public final class ActionTask<T> extends Observable<T> {
    public final ObservableOnSubscribe<T> source;

    public ActionTask(ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        new ObservableCreate<>(source).subscribe(observer);
    }
}
