package app.content;

import com.evsanor.dravino.android.core.Resource;

import java.util.List;
import java.util.concurrent.Callable;

import app.callbacks4.CallbackDispatcher;
import app.events.EventBus;
import app.events.LoginEvent;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A list loaded from a source, shown through {@link #items} as a Resource (loading, the list, or
 * the error). A sign-in or sign-out changes what the source gives, so every LoginEvent reloads it
 * (app.callbacks4.CallbackDispatcher kind 22).
 */
public class ListController<T> {
    public final BehaviorSubject<Resource<List<T>>> items = BehaviorSubject.create();
    private final Callable<Single<List<T>>> source;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private Disposable loading;

    public ListController(Callable<Single<List<T>>> source) {
        this.source = source;
        subscriptions.add(EventBus.instance.observe(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this)));
        reload();
    }

    /** Loads the list again; a load still running is dropped. */
    public void reload() {
        if (loading != null) {
            subscriptions.remove(loading);
        }
        Resource<List<T>> current = items.getValue();
        items.onNext(new Resource.Loading<>(current != null ? current.getData() : null));
        Single<List<T>> request;
        try {
            request = source.call();
        } catch (Exception e) {
            items.onNext(new Resource.Error<>(e.getMessage(), true));
            return;
        }
        loading = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> items.onNext(new Resource.Success<>(list)),
                        error -> items.onNext(new Resource.Error<>(error.getMessage(), true)));
        subscriptions.add(loading);
    }

    public void dispose() {
        subscriptions.dispose();
    }
}
