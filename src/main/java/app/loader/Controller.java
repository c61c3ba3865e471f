package app.loader;

import com.evsanor.dravino.android.core.Resource;

import app.callbacks4.CallbackDispatcher;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Hands each state of a load (loading, loaded, failed) on to whoever watches {@link #callback};
 * a new watcher gets the latest state at once (app.callbacks4.CallbackDispatcher kind 21).
 */
public class Controller {
    public final BehaviorSubject<Resource> callback = BehaviorSubject.create();
    private final Disposable updates;

    public Controller(Observable<? extends Resource> source) {
        this.updates = source.subscribe(new CallbackDispatcher(this));
    }

    /** Nothing watches any more: the load is let go. */
    public void destroy() {
        updates.dispose();
    }
}
